/*
 * Locks the plugin order once: the first time plugins are installed and tools are not loading, the
 * sorted ids are stored, and later calls see non-null and change nothing.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState

fun PluginOrderLocker(
    installedPlugins: Set<String>,
    computedSortedPluginIds: List<String>,
    lockedPluginOrder: MutableState<List<String>?>,
    isToolsLoading: MutableState<Boolean>
) {
    if (lockedPluginOrder.value == null && installedPlugins.isNotEmpty() && !isToolsLoading.value) {
        lockedPluginOrder.value = computedSortedPluginIds
    }
}
