package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.flow.first

/**
 * Host of the memory query tool: searches the active profile's memory store and hands the hits
 * to [MemoryQueryToolLambda], which shapes them for the model.
 * Parameters: query (required; "*" lists all), folder_path, limit (default 10), threshold
 * (semantic similarity, default 0 = words only).
 */
class MemoryToolExecutor(val context: Context) {

    lateinit var repository: MemoryRepository
        private set

    suspend fun executeTool(tool: AITool): ToolResult {
        fun p(name: String) = tool.parameters.find { it.name == name }?.value
        val query = p("query")?.trim().orEmpty()
        if (query.isEmpty()) return ToolResult(tool.name, false, TextValue(""), "Missing required parameter: query")
        val limit = p("limit")?.let { it.toIntOrNull() ?: return ToolResult(tool.name, false, TextValue(""), "Invalid limit: $it") } ?: 10
        if (limit <= 0) return ToolResult(tool.name, false, TextValue(""), "Invalid limit: $limit")
        val threshold = p("threshold")?.toFloatOrNull() ?: 0f
        val folder = p("folder_path")?.takeIf { it.isNotBlank() }

        val profileId = PreferencesManager.getInstance(context).activeProfileIdFlow.first()
        repository = MemoryRepository(context, profileId)
        val memories = repository.searchMemories(query, folder, threshold).take(limit)
        val result = MemoryQueryToolLambda(limit, memories, query, this).invoke()
        return ToolResult(tool.name, true, result, null)
    }
}
