package com.cylaria.core.tools.mcp

import android.content.Context
import com.cylaria.core.tools.StringResultData
import com.cylaria.core.tools.ToolSource
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Runs a registered "server:tool" call on its MCP server through the bridge and turns the MCP
 * result (its text content, its isError flag) into a tool result.
 */
class McpCallbackHandler(
    private val context: Context,
    private val mcpManager: McpManager
) : ToolSource {

    override fun execute(tool: AITool): ToolResult {
        val separator = tool.name.indexOf(':')
        if (separator <= 0 || separator == tool.name.length - 1) {
            return failure(tool, "Not an MCP tool name: ${tool.name}")
        }
        val serverName = tool.name.substring(0, separator)
        val toolName = tool.name.substring(separator + 1)
        val client = mcpManager.getOrCreateClient(serverName)
            ?: return failure(tool, "MCP server not available: $serverName")

        val params = LinkedHashMap<String, Any?>()
        tool.parameters.forEach { params[it.name] = argumentValue(it.value) }
        val response = client.callMethod(toolName, params)
        if (!response.optBoolean("success", false)) {
            val message = response.optJSONObject("error")?.optString("message")
                ?: response.optString("error", "MCP tool call failed")
            return failure(tool, message)
        }
        val result = response.optJSONObject("result") ?: JSONObject()
        val text = contentText(result)
        return if (result.optBoolean("isError", false)) {
            ToolResult(tool.name, false, StringResultData(text), text)
        } else {
            ToolResult(tool.name, true, StringResultData(text))
        }
    }

    override fun streamExecution(tool: AITool): Flow<ToolResult> = flow { emit(execute(tool)) }

    private fun failure(tool: AITool, message: String) =
        ToolResult(tool.name, false, StringResultData(""), message)

    /** A parameter written as a JSON number, boolean, array or object is passed as that value. */
    private fun argumentValue(raw: String): Any? {
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) return raw
        val first = trimmed[0]
        if (first != '{' && first != '[' && first != '-' && !first.isDigit() && trimmed != "true" && trimmed != "false") {
            return raw
        }
        return try {
            when (val value = JSONTokener(trimmed).nextValue()) {
                is JSONObject -> value.keys().asSequence().associateWith { value.get(it) }
                is JSONArray -> (0 until value.length()).map { value.get(it) }
                else -> value
            }
        } catch (e: Exception) {
            raw
        }
    }

    /** The text parts of an MCP tool result; other content is given as JSON. */
    private fun contentText(result: JSONObject): String {
        val content = result.optJSONArray("content") ?: return result.toString()
        return (0 until content.length()).joinToString("\n") { i ->
            val part = content.optJSONObject(i)
            if (part != null && part.optString("type") == "text") part.optString("text") else content.get(i).toString()
        }
    }
}
