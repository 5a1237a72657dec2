package com.cylaria.data.mcp

import com.cylaria.util.AppLog

/**
 * Recalculates the install state and logs how many plugins are installed.
 */
suspend fun McpRepository.syncInstallState(): Int = try {
        // Refresh first so the count below reflects the recalculated state.
        refreshInstallState()
        val installed = serviceStates.value.size
        AppLog.debug("MCPRepository", "synchronousplugininstallstatedone，$installed installedplugin")
    } catch (e: Exception) {
        // On failure the result of the error log is returned instead.
        AppLog.errorWithThrowable("MCPRepository", "synchronousinstallstatefailed", e)
    }
