/*
 * Text-change callback that stores the new text with every \n and \r removed, so "a\r\nb" becomes
 * "ab". It does this only for fields that are neither secret, multiline nor numeric.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState

class LineBreakStripper(
    val isSecret: Boolean,
    val isMultiline: Boolean,
    val isNumeric: Boolean,
    val valueState: MutableState<String>
): (String) -> Unit {
    override fun invoke(it: String) {
        val value = it
        // For any flagged field nothing is written, and valueState keeps its old value.
        if (!isSecret && !isMultiline && !isNumeric) {
            valueState.value = value.replace("\n", "").replace("\r", "")
        }
    }
}
