/*
 * Wraps many small one-argument conversions in a single function object, with the constructor's
 * index picking which branch each call runs. The index is fixed at construction, so one instance
 * always does the same job. Each branch casts its argument to the type it expects, so a wrong or
 * null argument throws instead of returning a fallback. The JsonBuilder branches only set flags on
 * the builder they receive and return Unit.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.content.ComponentName
import android.graphics.Rect
import com.cylaria.core.agentrun.AgentRunFileFilter
import com.cylaria.data.mcp.McpStrings
import com.cylaria.data.mcp.McpToolMapper
import com.cylaria.data.model.ToolDefinition
import com.cylaria.data.model.ToolParameter
import com.cylaria.data.repository.ChatHistoryExporter
import com.cylaria.data.repository.LoadMemoriesAction
import com.cylaria.data.repository.MemoryImporter
import com.cylaria.features.agent.OcrTarget
import com.cylaria.features.agent.apps.InstalledApp
import com.google.mlkit.vision.text.Text.Line
import kotlinx.serialization.json.JsonBuilder
import java.io.File

/** One-argument function whose behaviour is picked by [index]. */
class SwitchFunction1(val index: Int) : (Any?) -> Any? {

    /**
     * Indices outside 0..28, including negatives, reach the final branch.
     */
    override fun invoke(obj: Any?): Any? = when (index) {

        0 -> {
            val text = obj as String
            FileSystemTools.truncate(0x190, text)
        }

        1 ->
            GrepCodeExecutor.clipPreview(obj as String)

        // Gives null when the string lacks the package/class slash separator.
        2 -> ComponentName.unflattenFromString(obj as String)

        3 -> (obj as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.isLenient = true
        }

        4 -> (obj as JsonBuilder).let {
            it.prettyPrint = true
            it.encodeDefaults = true
            it.ignoreUnknownKeys = true
            it.isLenient = true
        }

        // listFiles returns null for a non-directory or on an I/O error, and that becomes an empty
        // list.
        5 -> (obj as File).listFiles(AgentRunFileFilter(4))?.asList() ?: emptyList<File>()

        6 -> (obj as File).name

        7 -> (obj as JsonBuilder).let {
            it.prettyPrint = true
            it.ignoreUnknownKeys = true
            it.encodeDefaults = true
        }

        // Capitalizes only the first character, so "abc" becomes "Abc" and an empty string comes
        // back as it is.
        8 -> (obj as String).let { s ->
            if (s.isNotEmpty()) s.substring(0, 1).uppercase() + s.substring(1)
            else s
        }

        9 -> McpStrings.parse(obj as String)

        10 -> McpStrings.convert(obj as String)

        11 -> McpToolMapper.map(obj as ToolDefinition)

        // Needs a regex with at least one capture group; group "tsc" gives "pnpm exec tsc".
        12 -> {
            val m = obj as MatchResult
            "pnpm exec " + m.groupValues[1]
        }

        13 -> (obj as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.prettyPrint = false
        }

        14 -> (obj as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.isLenient = true
        }

        // Type "int", name "limit" and default 10 give "int (limit, default 10)"; with a null
        // default the result is "int (limit)".
        15 -> {
            val param = obj as ToolParameter
            val parts = mutableListOf(param.name)
            // The name check is case-sensitive, so a name containing "default" drops the default
            // text.
            param.defaultValue?.let { d ->
                if (!param.name.contains("default", false)) {
                    parts.add("default $d")
                }
            }
            param.type + " (" + parts.joinToString(", ") + ")"
        }

        16 -> (obj as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.encodeDefaults = true
        }

        17 -> (obj as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.isLenient = true
        }

        18 -> (obj as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.isLenient = true
        }

        19 -> (obj as JsonBuilder).let {
            it.prettyPrint = true
            it.ignoreUnknownKeys = true
        }

        20 -> (obj as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.isLenient = true
        }

        21 -> (obj as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.isLenient = true
            it.encodeDefaults = true
        }

        22 -> ChatHistoryExporter.applyFlagsB(obj as JsonBuilder)

        23 -> ChatHistoryExporter.applyFlagsA(obj as JsonBuilder)

        24 -> LoadMemoriesAction.configureJson(obj as JsonBuilder)

        25 -> MemoryImporter.configureJson(obj as JsonBuilder)

        26 -> {
            val app = obj as InstalledApp
            "" + app.label + " — " + app.packageName
        }

        27 -> {
            // Null bounds give 0 rather than throwing.
            val rect = (obj as Line).boundingBox
            rect?.centerY() ?: 0
        }

        28 -> {
            // Rect centers use integer halving, so top 10 and bottom 15 give 12.
            val rect = (obj as Line).boundingBox
            rect?.centerX() ?: 0
        }

        else -> {
            // Id 3, text OK and position 120,40 give [3] "OK" @(120,40).
            val n = obj as OcrTarget
            "[${n.id}] \"${n.text}\" @(${n.imageX},${n.imageY})"
        }
    }
}
