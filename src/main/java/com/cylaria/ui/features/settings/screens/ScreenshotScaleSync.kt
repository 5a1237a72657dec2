/*
 * Copies the stored screenshot scale percent into the slider state as a Float, so 75 becomes 75.0.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

object ScreenshotScaleSync {
    fun sync(
        screenshotScalePercent: State<Int>,
        scaleSliderValue: MutableState<Float>
    ) {
        scaleSliderValue.value = screenshotScalePercent.value.toFloat()
    }
}
