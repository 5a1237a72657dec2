/*
 * Writes an incoming value into a shared MutableState, and the selector picks which cast or filter
 * applies. Most selectors cast and store. Selectors 22 and 23 strip whitespace first, and 26 to 28
 * store only empty or integer text. Selector 21 hands the list to
 * ApiKeyPoolTestLambda.updateApiKeyPool and returns that call's result, while every other path
 * returns Unit.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.ui.features.settings.sections.ApiKeyPoolTestLambda

class SettingsValueSetter(
    val state: MutableState<Any?>,
    val selector: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A value whose type doesn't match the selector's cast throws at the cast. Only selector 6
        // accepts null, and any selector above 28 is treated as a String.
        when (selector) {
            0 -> state.value = value as String
            1 -> state.value = value as Float
            2 -> state.value = value as String
            3 -> state.value = value as Float
            4 -> state.value = value as Float
            5 -> state.value = value as BoolPrefEmitContinuation
            6 -> state.value = value as String?
            7 -> state.value = value as Boolean
            8 -> state.value = value as String
            9 -> state.value = value as String
            10 -> state.value = value as String
            11 -> state.value = value as String
            12 -> state.value = value as String
            13 -> state.value = value as Boolean
            14 -> state.value = value as Boolean
            15 -> state.value = value as Boolean
            16 -> state.value = value as Boolean
            17 -> state.value = value as Boolean
            18 -> state.value = value as Boolean
            19 -> state.value = value as ApiKeyEntry
            20 -> state.value = value as String
            21 -> return ApiKeyPoolTestLambda.updateApiKeyPool(state, value as List<*>)
            // strip line breaks and spaces
            22 -> state.value = (value as String).replace("\n", "", false).replace("\r", "", false).replace(" ", "", false)
            // Same stripping as selector 22, so "ab c\r\n" becomes "abc".
            23 -> state.value = (value as String).replace("\n", "", false).replace("\r", "", false).replace(" ", "", false)
            24 -> state.value = value as Boolean
            25 -> state.value = value as Int
            // only empty or parseable input is accepted
            26 -> {
                val text = value as String
                // "12" and "" are stored, while "1a" is dropped and the state keeps its previous
                // value; "-5" also passes, since toIntOrNull accepts a sign.
                if (text.isEmpty() || text.toIntOrNull() != null) {
                    state.value = text
                }
            }
            27 -> {
                val text = value as String
                if (text.isEmpty() || text.toIntOrNull() != null) {
                    state.value = text
                }
            }
            28 -> {
                val text = value as String
                if (text.isEmpty() || text.toIntOrNull() != null) {
                    state.value = text
                }
            }
            else -> state.value = value as String
        }
        return Unit
    }
}
