/*
 * Copies the config's summary message count threshold into an editable text state as a string.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.model.ModelConfig

suspend fun thresholdInputEffect(
    config: ModelConfig,
    thresholdInput: androidx.compose.runtime.MutableState<String>,
) {
    thresholdInput.value = config.summaryMessageCountThreshold.toString()
}
