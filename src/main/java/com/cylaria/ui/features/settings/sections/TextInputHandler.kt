/*
 * Handles each edit of a settings text field. Every mode first writes the raw text to textState.
 * onValid then gets null when the text parses and fallbackValue when it does not. The numeric
 * modes call onValue only on success, while the JSON mode always forwards the raw string.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.Json

// Mode 0 expects an Int, mode 1 a Float, any other mode JSON text.
class TextInputHandler(
    val onValid: (String?) -> Unit,
    val onValue: (Any) -> Unit,
    val fallbackValue: String,
    val textState: MutableState<String>,
    val mode: Int
) : (String) -> Unit {

    /**
     * Takes fallbackValue before onValue and fixes mode to 2, which selects the JSON branch.
     */
    constructor(
        onValid: (String?) -> Unit,
        fallbackValue: String,
        onValue: (Any) -> Unit,
        textState: MutableState<String>
    ) : this(onValid, onValue, fallbackValue, textState, 2)

    override fun invoke(value: String) {
        val valueOrFallback: String?

        when (mode) {
            0 -> {
                textState.value = value
                try {
                    // For example, "12" gives onValid(null) then onValue(12). "12.5" throws, so
                    // onValid(fallbackValue) runs and onValue is skipped.
                    val parsed = value.toInt()
                    onValid(null)
                    onValue(parsed)
                } catch (e: NumberFormatException) {
                    onValid(fallbackValue)
                }
            }

            1 -> {
                textState.value = value
                try {
                    val parsed = value.toFloat()
                    onValid(null)
                    onValue(parsed)
                } catch (e: NumberFormatException) {
                    onValid(fallbackValue)
                }
            }

            else -> {
                textState.value = value
                // Any parse failure yields fallbackValue. The parsed element itself is discarded,
                // since only validity matters here.
                valueOrFallback = try {
                    Json.parseToJsonElement(value)
                    null
                } catch (e: Exception) {
                    fallbackValue
                }
                onValid(valueOrFallback)
                // Unlike the numeric modes, onValue receives the text even when it is not valid
                // JSON.
                onValue(value)
            }
        }
    }
}
