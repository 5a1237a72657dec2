package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.data.mcp.InstallingState
import com.cylaria.data.mcp.PluginMetadata
import kotlinx.coroutines.CoroutineScope

/**
 * Installs [server] from its GitHub repository (its repoUrl): the default branch's archive is
 * downloaded and unpacked. Its progress goes to installState, its result to busyState.
 */
class ServerSelectCoroutine(
    private val owner: McpServerDetailViewModel,
    private val server: PluginMetadata
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.selectedServerState.value = server
        owner.installState.value = InstallingState.INSTANCE
        owner.busyState.value = null
        owner.busyState.value = owner.repository.installPlugin(server) { state -> owner.installState.value = state }
        owner.readmeCache.remove(server.id)
    }
}
