/*
 * Re-checks registry and extra agents one by one on the IO dispatcher and custom packages through
 * the PackageRepository shell runner. Extra packages are marked installed without a check, and
 * then a snapshot of installStatus is published.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.AgentRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 刷新已安装应用的状态
 */
suspend fun AgentRepository.refreshStatus() {
    (AgentRegistry.agents + AgentRegistry.extraAgents).forEach { agent ->
        val installed = withContext(Dispatchers.IO) {
            checkAgentInstalled(agent.id)
        }
        if (installed) {
            installStatus[agent.id] = true
        }
    }
    customPackages?.forEach { agent ->
        if (PackageRepository.runShellCommand(this, agent.checkCommand)) {
            installStatus[agent.id] = true
        }
    }
    extraPackages?.forEach { agent ->
        installStatus[agent.id] = true
    }
    // Entries are only ever set to true in this method, so an id that was true before stays true
    // in the published map.
    _installedState.value = installStatus.toMap()
}
