/*
 * Copies the screenshot quality into the slider's state, dropping any fraction first, so 85.7
 * becomes 85.0.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

suspend fun QualitySliderSync(
    screenshotQuality: State<Number>,
    qualitySliderValue: MutableState<Float>
) {
    qualitySliderValue.value = screenshotQuality.value.toInt().toFloat()
}
