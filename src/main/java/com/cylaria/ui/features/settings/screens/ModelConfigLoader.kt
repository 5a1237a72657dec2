package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.model.ModelConfigSummary as ModelConfig

suspend fun loadModelConfigs(
    modelConfigManager: ConfigManager,
    isLoading: MutableState<Boolean>,
    modelConfigSummaries: MutableState<List<ModelConfig>>
)
{
    // isLoading is reset only when getConfigSummaries returns normally.
    isLoading.value = true
    modelConfigSummaries.value = modelConfigManager.getConfigSummaries()
    isLoading.value = false
}
