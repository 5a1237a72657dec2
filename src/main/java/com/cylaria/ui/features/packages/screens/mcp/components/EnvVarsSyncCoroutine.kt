package com.cylaria.ui.features.packages.screens.mcp.components

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Replaces the editable list with the entries of the given environment variables.
 */
class EnvVarsSyncCoroutine(
    private val envVarsList: SnapshotStateList<Pair<String, String>>,
    private val environmentVariables: Map<String, String>,
) {
    /**
     * The list is cleared first so keys missing from the map do not remain. New entries follow the
     * map's iteration order.
     */
    fun run() {
        envVarsList.clear()
        envVarsList.addAll(environmentVariables.toList())
    }
}
