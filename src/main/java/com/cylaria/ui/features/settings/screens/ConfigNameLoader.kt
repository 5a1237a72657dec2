/*
 * Fills configNameMap with each config path's name, taking only the first value each config flow
 * emits.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.flow.first

suspend fun loadConfigNames(
    configList: List<String>,
    configManager: ConfigManager,
    configNameMap: SnapshotStateMap<String, String>
) {
    // Paths load one after another, so a duplicate path simply overwrites its earlier entry.
    for (path in configList) {
        var config = configManager.getConfigFlow(path).first()
        configNameMap[path] = config.name
    }
}
