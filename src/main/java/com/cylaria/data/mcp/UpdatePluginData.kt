/*
 * Overwrites an installed plugin's stored data with new metadata and then refreshes install state;
 * when nothing is stored for the id it only logs and returns.
 */
package com.cylaria.data.mcp

import com.cylaria.api.chat.brain.BrainHelpers

/** Updates the stored data of an existing plugin from the given server data. */
suspend fun McpRepository.updatePluginData(server: PluginMetadata) {
        val existing = localServer.getPluginData(server.id)
        if (existing == null) {
            BrainHelpers.logDebug("nonetowantupdateplugindata: ", server.id, "MCPRepository")
            return
        }

        // Name, author and descriptions always take the new values, but connection fields change
        // only for type "remote"; for example, an update of type "local" keeps the stored
        // endpoint, token and headers.
        val updated = existing.copy(
            name = server.name,
            description = server.description,
            author = server.author,
            longDescription = server.longDescription,
            endpoint = server.run { if (type == "remote") endpoint else existing.endpoint },
            connectionType = server.run { if (type == "remote") connectionType else existing.connectionType },
            bearerToken = server.run { if (type == "remote") bearerToken else existing.bearerToken },
            headers = server.run { if (type == "remote") headers else existing.headers },
        )
        localServer.savePluginData(updated)
        refreshInstallState()
    }
