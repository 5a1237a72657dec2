package com.cylaria.core.tools.mcp

import com.cylaria.data.mcp.plugins.ServiceBridge
import org.json.JSONObject

/**
 * Suspend wrapper returning the tool objects the client probes from its service.
 */
internal class FetchToolsLambda(private val bridgeClient: ServiceBridge) {
    suspend operator fun invoke(): List<JSONObject> {
        return bridgeClient.probeService()
    }
}
