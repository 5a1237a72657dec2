/*
 * Asks the bridge layer to spawn the bridge's service, passing timeoutMs into the spawn command,
 * and returns the raw JSON response. On failure it fills in missing diagnostics in place, and it
 * logs any exception before returning null.
 */
package com.cylaria.data.mcp.plugins

import com.cylaria.util.AppLog
import org.json.JSONObject
import app.common.util.AppHelpers
import com.cylaria.data.mcp.plugins.BridgeRegistry.BridgeClient

class SpawnServiceCoroutine(
    private val bridge: ServiceBridge,
    private val timeoutMs: Long
) {
    suspend operator fun invoke(): JSONObject? {
        return try {
            val command = AppHelpers.buildSpawnCommand(bridge.serviceName, timeoutMs)
            val raw = BridgeClient.sendRequest(bridge.context, command)
            val response = raw
            // Only failed responses are patched; a null response passes through unchanged.
            if (response != null && !response.optBoolean("success", false)) {
                val errorObj = response.optJSONObject("error")
                val topMsg = errorObj?.optString("message") ?: ""
                if (errorObj != null && !topMsg.isBlank()) {
                    var data = errorObj.optJSONObject("data")
                    // Creates and attaches error.data when absent, so the writes below land inside
                    // the returned response.
                    if (data == null) {
                        data = JSONObject()
                        errorObj.put("data", data)
                    }
                    var lastError = data.optString("lastError") ?: ""
                    var logs = data.optString("logs") ?: ""
                    // For example, error {"message":"x"} ends with data
                    // {"lastError":"x","logs":"x"}; non-blank existing values are kept.
                    if (lastError.isBlank()) data.put("lastError", topMsg)
                    if (logs.isBlank()) data.put("logs", topMsg)
                }
            }
            response
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPBridgeClient", "Exception during spawn for service ${bridge.serviceName}: ${e.message}", e)
            null
        }
    }
}
