package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

/**
 * Sincroniza o input local de summary token threshold com o valor salvo.
 */
suspend fun SummaryTokenThresholdEffect(config: com.cylaria.data.model.ModelConfig, summaryTokenThresholdInput: MutableState<String>) {
    // Replaces whatever is in the input, including unsaved edits, with the saved threshold text.
    summaryTokenThresholdInput.value = thresholdInputText(config.summaryTokenThreshold)
}

/** The threshold as the input shows it and SummarySettingsSaver parses it back ("0.7"). */
internal fun thresholdInputText(threshold: Float): String = threshold.toString()
