/*
 * Checks one service's status once by querying serviceState for the bridge's serviceName on the IO
 * dispatcher. It returns true only when the response has success, result.active and result.ready
 * all true. A missing response or field, or any exception, yields false.
 */
package com.cylaria.data.mcp.plugins

import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceStatusCoroutine(
    private val bridge: ServiceBridge
) {
    suspend operator fun invoke(): Boolean = try {
        val startTime = System.currentTimeMillis()
        val response = withContext(Dispatchers.IO) {
            serviceState(bridge.serviceName, bridge.client)
        }

        val success = response?.optBoolean("success", false) ?: false
        if (success) {
            val result = response.optJSONObject("result")
            val active = result?.optBoolean("active", false) ?: false
            val ready = result?.optBoolean("ready", false) ?: false

            // Service is considered ready only if both 'active' and 'ready' are true
            if (active && ready) {
                val elapsed = System.currentTimeMillis() - startTime
                // Only this path changes the shared ready flag; false results never reset it.
                bridge.ready.set(true)
                true
            } else {
                AppLog.debug("MCPBridgeClient", "Service ${bridge.serviceName} status - active: $active, ready: $ready")
                false
            }
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }
}
