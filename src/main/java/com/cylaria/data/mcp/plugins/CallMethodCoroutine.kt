package com.cylaria.data.mcp.plugins

import org.json.JSONObject

/**
 * Calls one tool of the bridge's service. Gives the bridge's answer, or a failed answer with an
 * error message when the bridge cannot be reached.
 */
class CallMethodCoroutine(
    private val bridge: ServiceBridge,
    private val method: String,
    private val params: JSONObject
) {
    suspend operator fun invoke(): JSONObject =
        bridge.client.callTool(bridge.serviceName, method, params)
            ?: JSONObject()
                .put("success", false)
                .put("error", JSONObject().put("message", "MCP bridge not reachable"))
}
