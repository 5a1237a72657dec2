/*
 * Sets the loading flag, replaces the summary list with what the config manager returns, then
 * clears the flag.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.model.ModelConfigSummary

suspend fun loadModelConfigs(
    modelConfigManager: ConfigManager,
    isLoading: MutableState<Boolean>,
    modelConfigSummaries: MutableState<List<ModelConfigSummary>>
)
{
    isLoading.value = true
    modelConfigSummaries.value = modelConfigManager.getConfigSummaries()
    isLoading.value = false
}
