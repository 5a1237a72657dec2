package com.cylaria.core.bots

import com.cylaria.data.mcp.plugins.BridgeRegistry
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * The events that the MCP servers running in the mcp-bridge sent since the last poll: the bridge
 * keeps each server's JSON-RPC notifications, and its "events" command hands them over once. The
 * server's name is the event's server id, the notification's method its event name, its params
 * the payload.
 */
object McpBridgeEventSource : McpEventSource {
    override fun poll(): List<McpServerEvent> {
        val context = McpEventDispatcher.appContext ?: return emptyList()
        val command = JSONObject().put("command", "events").put("id", UUID.randomUUID().toString())
        val events = runBlocking { BridgeRegistry.getInstance(context).sendCommand(command) }
            ?.optJSONObject("result")?.optJSONArray("events") ?: return emptyList()
        return (0 until events.length()).map { events.getJSONObject(it) }.map {
            McpServerEvent(it.getString("name"), it.getString("method"), it.optJSONObject("params")?.toString())
        }
    }
}
