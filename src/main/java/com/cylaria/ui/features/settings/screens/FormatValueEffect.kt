/*
 * Resyncs an editable text field to a float value, formatting it with the given DecimalFormat.
 */
package com.cylaria.ui.features.settings.screens

import java.text.DecimalFormat

suspend fun formatValueEffect(
    df: DecimalFormat,
    currentValue: Float,
    textValue: androidx.compose.runtime.MutableState<String>,
    isError: androidx.compose.runtime.MutableState<Boolean>,
) {
    textValue.value = df.format(currentValue)
    // The text now comes from a real value, so any earlier input error is cleared.
    isError.value = false
}
