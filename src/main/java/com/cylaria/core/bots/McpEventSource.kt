package com.cylaria.core.bots

/** One event an MCP server emitted. */
data class McpServerEvent(val mcpServerId: String, val eventName: String, val payload: String? = null)

/** Something [McpEventDispatcher] polls for MCP server events. */
interface McpEventSource {
    fun poll(): List<McpServerEvent>
}

/** Whether a background loop or server has been started. */
enum class DispatcherState { Stopped, Running }
