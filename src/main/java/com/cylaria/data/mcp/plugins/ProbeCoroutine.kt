package com.cylaria.data.mcp.plugins

import com.cylaria.util.AppLog
import org.json.JSONObject

/**
 * Lists the tools of the bridge's service; an unreachable bridge or a failed answer gives an empty
 * list.
 */
class ProbeCoroutine(private val bridge: ServiceBridge) {
    suspend operator fun invoke(): List<JSONObject> {
        val response = bridge.client.listTools(bridge.serviceName)
        if (response == null || !response.optBoolean("success", false)) {
            AppLog.debug("MCPBridgeClient", "No tools from ${bridge.serviceName}: ${response?.optJSONObject("error")?.optString("message")}")
            return emptyList()
        }
        val tools = response.optJSONObject("result")?.optJSONArray("tools") ?: return emptyList()
        return (0 until tools.length()).mapNotNull { tools.optJSONObject(it) }
    }
}
