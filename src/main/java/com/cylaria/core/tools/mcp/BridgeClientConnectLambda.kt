package com.cylaria.core.tools.mcp

import com.cylaria.data.mcp.plugins.ServiceBridge

/**
 * Suspend wrapper around the client's status check; true means it connected.
 */
internal class BridgeClientConnectLambda(private val bridgeClient: ServiceBridge) {
    suspend operator fun invoke(): Boolean {
        return bridgeClient.loadStatus()
    }
}
