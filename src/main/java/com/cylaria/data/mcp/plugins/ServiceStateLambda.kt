/*
 * Asks a bridge registry for a named service's state, logging each request and returning null when
 * the lookup throws.
 */
package com.cylaria.data.mcp.plugins

import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog
import org.json.JSONObject

/**
 * Any Exception is caught, its message logged under MCPBridge, and null returned.
 */
internal suspend fun serviceState(serviceName: String, registry: BridgeRegistry): JSONObject? =
    try { AppLog.d("MCPBridge", "service $serviceName state"); registry.serviceState( serviceName ) } catch (e: Exception) { BrainHelpers.logDebug("servicestatewhenoutwrong: ", e.message, "MCPBridge"); null }
