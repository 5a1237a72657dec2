package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * What grep_code works through: the file tools' find_files and read_file_full, and the grouping
 * of matched lines into snippets.
 */
class SearchTool(private val files: FileSystemTools) {

    suspend fun findFiles(tool: AITool): ToolResult = files.executeTool(tool)

    suspend fun readFileFull(tool: AITool): ToolResult = files.executeTool(tool)

    /**
     * Splits sorted 0-based line indices into groups whose snippets ([contextLines] around each
     * line) would touch or overlap: a gap of at most 2 * contextLines + 1 lines joins a group.
     */
    fun groupNearbyMatches(lineIndices: List<Int>, contextLines: Int): List<List<Int>> {
        val groups = mutableListOf<MutableList<Int>>()
        for (index in lineIndices) {
            val last = groups.lastOrNull()
            if (last != null && index - last.last() <= 2 * contextLines + 1) last.add(index) else groups.add(mutableListOf(index))
        }
        return groups
    }

    /** The API settings whose limits the file reads keep to. */
    val appPreferences: kotlinx.coroutines.flow.StateFlow<com.cylaria.data.preferences.ApiPreferences>
        get() = kotlinx.coroutines.flow.MutableStateFlow(com.cylaria.data.preferences.ApiPreferences.getInstance(files.context))

    /** Whether a file of [extension] is turned into text before it is read by lines: no type is, as the build holds no document converter. */
    fun needsContentExtraction(extension: String): Boolean = false

    /** The text of a converted document: none, as the build holds no document converter. */
    fun extractFileContent(tool: AITool, path: String, extension: String): ToolResult? = null

    /** Lines [start] (0-based) up to [end] (exclusive) of [file], joined by "\n". */
    fun readLineRange(file: java.io.File, start: Int, end: Int): String =
        file.bufferedReader().useLines { lines -> lines.drop(start).take(end - start).joinToString("\n") }

    /** [text], the lines from [startIndex] on, each led by its line number. */
    fun formatWithLineInfo(startIndex: Int, totalLines: Int, text: String): String =
        DocumentToolHandler(files.context).formatRange(text, startIndex, totalLines)
}
