package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import com.cylaria.core.tools.FileSearchResult
import com.cylaria.core.tools.ToolProgress
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlin.jvm.internal.Ref
import kotlin.text.Regex

/**
 * find_files on a documents-provider directory: walks it from [startDocId] down to [maxDepth]
 * levels and lists the documents whose name (or, with a pattern holding '/', whose path below the
 * start) matches [regex]. The Ref counters and lastUpdateTimeMs belong to the caller, so their values stay visible after
 * this returns or fails.
 */
class FileSearchCoroutine(
    private val tool: AITool,
    private val startDocId: String,
    private val path: String,
    private val pattern: String,
    private val envLabel: String,
    private val maxDepth: Int,
    private val treeUri: Uri,
    private val handler: DocumentToolHandler,
    private val scanned: Ref.IntRef,
    private val lastRel: Ref.ObjectRef<String>,
    private val usePathPattern: Boolean,
    private val regex: Regex?,
    private val baseRepoPath: String,
    private val matched: Ref.IntRef,
    private val lastUpdateTimeMs: Ref.LongRef
) {
    suspend operator fun invoke(): ToolResult {
        return try {
            ToolProgress.update(tool.name, -1f, "Searching...")
            val results = mutableListOf<String>()
            // The walk starts at startDocId with an empty relative path and depth 0, appending
            // matches to results.
            DocumentToolHandler.searchRecursive(maxDepth, treeUri, handler, scanned, lastRel, usePathPattern, regex, baseRepoPath, matched, lastUpdateTimeMs, tool, startDocId, "", 0, results)
            ToolProgress.update(tool.name, 1f, "Search completed, found ${results.size}")
            ToolResult(
                toolName = tool.name,
                success = true,
                result = FileSearchResult(
                    path,
                    pattern,
                    envLabel,
                    results
                ),
                error = ""
            )
        } catch (e: Exception) {
            // Progress reaches 1 on failure too, and any partial matches are discarded in favour
            // of an empty list.
            ToolProgress.update(tool.name, 1f, "Search failed")
            ToolResult(
                toolName = tool.name,
                success = false,
                result = FileSearchResult(
                    path,
                    pattern,
                    envLabel,
                    emptyList()
                ),
                error = "Error searching for files: ${e.message}"
            )
        }
    }
}
