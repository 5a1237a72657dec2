/*
 * Applies one text edit to an existing file, or creates a new file, by chaining the owner's file
 * tools in a fixed order: existence check, full read, in-memory merge through applyEdits, write,
 * syntax check and diff. invoke reads its parameters from the tool call and validates them. It
 * stops at the first failure by emitting a failed ToolResult and returning. Progress goes to the
 * shared ToolProgress under the tool's name and climbs from 0 to 1. A finally block resets it on
 * every exit. The companion function restates, as a standalone call, the same 200 ms throttle used
 * inline during the merge.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.enhance.EditKind
import com.cylaria.api.chat.enhance.EditOperation
import com.cylaria.api.chat.enhance.ProgressTracker
import com.cylaria.api.chat.enhance.applyEdits
import com.cylaria.core.tools.ActionReport
import com.cylaria.core.tools.DiffResultData
import com.cylaria.core.tools.FileContentData
import com.cylaria.core.tools.FileStatus as FileExistsData
import com.cylaria.core.tools.ToolProgress
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.FlowCollector
import app.tools.pathcheck.PathValidator

/**
 * apply_file: edits a file in place (type=replace swaps `old` for `new`, type=delete removes
 * `old`) or creates it (type=create with `new`), through the file tools, and reports progress on
 * the way; the result carries the diff of the change.
 */
class DownloadStateUpdater(
    private val tool: AITool,
    private val owner: FileSystemTools
) {
    /**
     * Each normal path emits one ToolResult to the collector and returns. Exceptions are not
     * caught here, so they propagate after the progress reset.
     */
    suspend operator fun invoke(collector: FlowCollector<ToolResult>) {
        try {
            // A missing path becomes an empty string, so the blank check below still catches it.
            val path = tool.parameters.find { it.name == "path" }?.value ?: ""
            val environment = tool.parameters.find { it.name == "environment" }?.value
            // type, old and new stay nullable here. Each branch below applies its own default and
            // its own required-field rule.
            val type = tool.parameters.find { it.name == "type" }?.value 
            val old = tool.parameters.find { it.name == "old" }?.value
            val new = tool.parameters.find { it.name == "new" }?.value

            ToolProgress.update(tool.name, 0f, "Preparing...")

            // Validate absolute path
            PathValidator.validateAbsolutePathDefault(path, tool.name)?.let {
                // A non-null validator result is already a complete failure result, so it is
                // emitted unchanged.
                collector.emit(it)
                return
            }

            if (path.isBlank()) {
                val msg = "Path parameter is required"
                val result = ToolResult(tool.name, false,
                    ActionReport("apply", "", msg, false), msg)
                collector.emit(result)
                return
            }

            // The type is trimmed and lowercased before matching, so " Replace " is handled as
            // "replace".
            val typeTrim = type?.trim()?.lowercase()
            if (typeTrim.isNullOrBlank()) {
                val msg = "Type parameter is required (replace | delete | create)"
                val result = ToolResult(tool.name, false,
                    ActionReport("apply", path, msg, false), msg)
                collector.emit(result)
                return
            }

            ToolProgress.update(tool.name, 0.05f, "Checking file...")
            val existCheckTool = AITool("file_exists", arrayListOf(
                ToolParameter("path", path),
                ToolParameter("environment", environment ?: "")
            ))
            val existsResult = owner.runTool(existCheckTool)

            // exists is true only when the check succeeded and reported the file present. A failed
            // check is treated as a missing file and therefore routes to the create branch.
            val exists = existsResult.success && (existsResult.output as FileExistsData).exists

            if (exists) {
                // A create request is refused for an existing file. A full rewrite has to go
                // through delete_file and then write_file.
                if (typeTrim == "create") {
                    val msg = "If you need to rewrite a whole existing file: do NOT use apply_file to overwrite it. Instead, call delete_file first, then write_file."
                    val result = ToolResult(tool.name, false,
                        ActionReport("apply", path, msg, false), msg)
                    collector.emit(result)
                    return
                }

                ToolProgress.update(tool.name, 0.15f, "Reading file...")
                val readToolInfo = AITool("read_file_full", arrayListOf(
                    ToolParameter("path", path),
                    ToolParameter("environment", environment ?: "")
                ))
                val readResult = owner.runReadTool(readToolInfo)
                if (!readResult.success) {
                    val msg = "Failed to read original file: ${readResult.message}"
                    val result = ToolResult(tool.name, false,
                        ActionReport("apply", path, msg, false), msg)
                    collector.emit(result)
                    return
                }
                // A successful read whose output is not FileContentData is merged as empty
                // original content.
                val originalContent = (readResult.output as? FileContentData)?.content ?: ""

                // Each accepted type yields a list holding exactly one edit operation.
                val aiCodeBlock: List<EditOperation> = when (typeTrim) {
                    "replace" -> {
                        val oldVal = old ?: ""
                        val newVal = new ?: ""
                        // Both values must be non-blank, so a replace with an empty 'new' is
                        // refused. Removing text goes through type=delete instead.
                        if (oldVal.isBlank() || newVal.isBlank()) {
                            val msg = "Both 'old' and 'new' are required for type=replace"
                            val result = ToolResult(tool.name, false, ActionReport("apply", path, msg, false), msg)
                            collector.emit(result)
                            return
                        }
                        listOf(EditOperation(EditKind.REPLACE, oldVal, newVal))
                    }
                    "delete" -> {
                        val oldVal = old ?: ""
                        if (oldVal.isBlank()) {
                            val msg = "Parameter 'old' is required for type=delete"
                            val result = ToolResult(tool.name, false, ActionReport("apply", path, msg, false), msg)
                            collector.emit(result)
                            return
                        }
                        listOf(EditOperation(oldVal))
                    }
                    else -> {
                        // create never reaches this point, because existing files with create were
                        // rejected above. So this catches only unknown values, such as "append".
                        val msg = "Unsupported type: $typeTrim (expected replace | delete | create)"
                        val result = ToolResult(tool.name, false, ActionReport("apply", path, msg, false), msg)
                        collector.emit(result)
                        return
                    }
                }

                ToolProgress.update(tool.name, 0.2f, "Applying patch...")
                // Holds the time of the last forwarded progress report. It starts at 0, so the
                // first callback always passes the 200 ms test.
                val progress = AtomicLong(0L)
                val (mergedContent, status) = EnhancedAIService.applyEdits(
                    owner.context, originalContent, aiCodeBlock
                ) { fraction: Float, message: String ->
                    // Throttle progress updates to at most one every 200 ms
                    val now = System.currentTimeMillis()
                    val last = progress.get()
                    // compareAndSet lets only one of several callbacks that read the same last
                    // time publish an update.
                    if (now - last >= 200L && progress.compareAndSet(last, now)) {
                        // Maps merge progress into the 0.2–0.8 band. For example, fraction 0.5
                        // gives 0.5*0.6+0.2 = 0.5, and 1.0 gives 0.8. The 0.99 cap keeps 1.0
                        // reserved for completion.
                        ToolProgress.update(tool.name, (fraction * 0.6f + 0.2f).coerceIn(0f, 0.99f), message)
                    }
                }

                // A status starting with "Error", in any case, marks a failed merge. Any other
                // status is carried into the success result unchanged.
                if (status.startsWith("Error", true)) {
                    AppLog.error("FileSystemTools", "File binding failed: $status")
                    val result = ToolResult(tool.name, false,
                        ActionReport("apply", path, "File binding failed: $status", false), status)
                    collector.emit(result)
                    return
                }

                ToolProgress.update(tool.name, 0.85f, "Writing file...")
                // append is "false", so the merged text replaces the whole file instead of being
                // added to it.
                val writeToolInfo = AITool("write_file", arrayListOf(
                    ToolParameter("path", path),
                    ToolParameter("content", mergedContent),
                    ToolParameter("append", "false"),
                    ToolParameter("environment", environment ?: "")
                ))
                val writeResult = owner.runWriteTool(writeToolInfo)
                if (!writeResult.success) {
                    val msg = "Failed to write merged content: ${writeResult.message}"
                    val result = ToolResult(tool.name, false,
                        ActionReport("apply", path, msg, false), msg)
                    collector.emit(result)
                    return
                }

                // The report is fixed as successful before the syntax check runs. The check's
                // outcome only rides along in the result and does not flip the success flag.
                val report = ActionReport("apply", path, "Successfully applied AI code to file: $path", true)
                ToolProgress.update(tool.name, 0.92f, "Checking syntax...")
                // The syntax check runs on the merged text that was just written.
                val syntaxCheck = owner.checkSyntax(path, mergedContent)
                ToolProgress.update(tool.name, 0.96f, "Generating diff...")
                // The diff compares the content read before the edit with the merged content.
                val diff = ProgressTracker(owner.context).generateDiff(originalContent, mergedContent)
                ToolProgress.update(tool.name, 1f, "Completed")
                val resultWithStatus = ToolResult(tool.name, true,
                    DiffResultData(report, status, syntaxCheck, diff), "")
                collector.emit(resultWithStatus)
                return
            } else {
                // A missing file accepts only create, so replace and delete on a missing path end
                // here.
                if (typeTrim != "create") {
                    val msg = "File does not exist. Use type=create with 'new' to create it."
                    val result = ToolResult(tool.name, false,
                        ActionReport("apply", path, msg, false), msg)
                    collector.emit(result)
                    return
                }
                val newVal = new ?: ""
                if (newVal.isBlank()) {
                    val msg = "Parameter 'new' is required for type=create"
                    val result = ToolResult(tool.name, false,
                        ActionReport("create", path, msg, false), msg)
                    collector.emit(result)
                    return
                }
                ToolProgress.update(tool.name, 0.4f, "Creating file...")
                AppLog.debug("FileSystemTools", "File does not exist. Creating new file '$path'...")
                val writeCreateTool = AITool("write_file", arrayListOf(
                    ToolParameter("path", path),
                    ToolParameter("content", newVal),
                    ToolParameter("environment", environment ?: "")
                ))
                val creationResult = owner.runWriteTool(writeCreateTool)
                // The diff runs from an empty string to the new content. It is computed before the
                // write outcome is examined but is used only on success.
                val diff = ProgressTracker(owner.context).generateDiff("", newVal)
                if (creationResult.success) {
                    ToolProgress.update(tool.name, 1f, "Completed")
                    val report = ActionReport("create", path, "Successfully created new file: $path", true)
                    val resultWithStatus = ToolResult(tool.name, true,
                        DiffResultData(report, "", null, diff))
                    collector.emit(resultWithStatus)
                } else {
                    val msg = "Failed to create new file: ${creationResult.message}"
                    val result = ToolResult(tool.name, false,
                        ActionReport("create", path, msg, false), msg)
                    collector.emit(result)
                }
                return
            }
        } finally {
            // Runs on every exit, including early returns and exceptions. This keeps progress from
            // one call from lingering into the next tool run.
            ToolProgress.reset()
        }
    }

    /**
     * The caller supplies the shared AtomicLong, which lets several callbacks share one throttle
     * window.
     */
    companion object {
        /**
         * A merge's progress callback (DownloadProgressCallback): at most one report every 200 ms,
         * the fraction put into the 0.2–0.8 band of the tool's progress.
         */
        @JvmStatic
        fun throttledProgress(lastUpdateTime: AtomicLong, tool: AITool, fraction: Float, message: String): Any {
            val now = System.currentTimeMillis()
            val last = lastUpdateTime.get()
            // The same rule as the inline callback applies: at least 200 ms since the last
            // accepted report, and the compare-and-set must win.
            if (now - last >= 200L && lastUpdateTime.compareAndSet(last, now)) {
                ToolProgress.update(tool.name, (fraction * 0.6f + 0.2f).coerceIn(0f, 0.99f), message)
            }
            // The function returns Unit typed as Any rather than declaring a Unit return type.
            return Unit
        }
    }
}
