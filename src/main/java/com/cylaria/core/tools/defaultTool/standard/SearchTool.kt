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
}
