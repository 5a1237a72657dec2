/*
 * Adds a plugin to the repository only when its type is "remote" and it has an endpoint; any other
 * metadata is logged and dropped unsaved.
 */
package com.cylaria.data.mcp

import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog

// Stores a remote server with a fresh install time, updates its state and refreshes the repository.
suspend fun McpRepository.addRemoteServer(metadata: PluginMetadata) {
    if (metadata.type != "remote" || metadata.endpoint == null) {
        BrainHelpers.log("addRemoteServerinvalidremoteservice: ", metadata.id, "MCPRepository")
        return
    }
    val updatedMetadata = metadata.copy(
        type = "remote",
        installedTime = System.currentTimeMillis(),
    )
    // The token is logged only as a mask and the headers only by key.
    AppLog.d("MCPRepository", "addremoteservice: ${metadata.id}," +
            " bearerToken: ${metadata.bearerToken?.let { "***" }}...," +
            " headers: ${metadata.headers?.keys}")
    localServer.savePluginData(updatedMetadata)
    // The saved server starts inactive, and the refresh runs only after both writes.
    localServer.updateServiceState(metadata.id, isActive = false)
    refresh()
}
