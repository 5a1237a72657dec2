/*
 * Loads the config summaries from the manager and replaces the whole list held in the Compose
 * state.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.ConfigManager

suspend fun refreshConfigSummaries(
    modelConfigManager: ConfigManager,
    configSummaries: MutableState<List<ConfigSummary>>
) {
    configSummaries.value = modelConfigManager.loadConfigSummaries()
}
