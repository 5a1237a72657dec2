/*
 * Keeps successfulToolRequests equal to the number of plugins whose tool list is not empty,
 * recomputing whenever the state holds a map unequal to the previous one.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

@Composable
fun ToolCountCollector(
    successfulToolRequests: MutableState<Int>,
    pluginToolsMapState: MutableState<Map<String, List<*>>>
) {
    val pluginToolsMap by pluginToolsMapState

    // Counts the plugins whose tool list is not empty.
    LaunchedEffect(pluginToolsMap) {
        // For example, {a=[x, y], b=[]} sets the count to 1.
        successfulToolRequests.value = pluginToolsMap.filterValues { it.isNotEmpty() }.size
    }
}
