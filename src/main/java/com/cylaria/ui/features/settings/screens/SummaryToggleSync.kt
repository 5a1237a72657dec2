/*
 * Copies the configuration's summary flag into the Compose state that backs the summary toggle.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelConfig

internal suspend fun syncSummaryToggle(
    config: ModelConfig,
    enableSummary: MutableState<Boolean>
) {
    enableSummary.value = config.enableSummary
}
