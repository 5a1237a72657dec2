/*
 * Writes the value given to a Compose callback into one MutableState, with caseIndex choosing how.
 * Most cases cast to String and store it unchanged, case 7 stores a ToolResult, case 5 filters
 * characters and case 26 uppercases. Cases 24, 25, 27, 28 and any unlisted index accept only short
 * digit strings. Input of the wrong type throws ClassCastException.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ToolResult

class StateSetterLambda(
    val state: MutableState<Any?>,
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Always returns Unit. Rejected input leaves the state unchanged rather than clearing it.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> state.value = p1 as String
            1 -> state.value = p1 as String
            2 -> state.value = p1 as String
            3 -> state.value = p1 as String
            4 -> state.value = p1 as String
            5 -> {
                // Keeps letters, digits and underscores only, so "my-skill 2" becomes "myskill2".
                // Character.isLetterOrDigit also accepts non-ASCII letters.
                val input = p1 as String
                val validChars = StringBuilder()
                for (c in input) {
                    if (Character.isLetterOrDigit(c) || c == '_') validChars.append(c)
                }
                state.value = validChars.toString()
            }
            6 -> state.value = p1 as String
            7 -> state.value = p1 as ToolResult
            8 -> state.value = p1 as String
            9 -> state.value = p1 as String
            10 -> state.value = p1 as String
            11 -> state.value = p1 as String
            12 -> state.value = p1 as String
            13 -> state.value = p1 as String
            14 -> state.value = p1 as String
            15 -> state.value = p1 as String
            16 -> state.value = p1 as String
            17 -> state.value = p1 as String
            18 -> state.value = p1 as String
            19 -> state.value = p1 as String
            20 -> state.value = p1 as String
            21 -> state.value = p1 as String
            22 -> state.value = p1 as String
            23 -> state.value = p1 as String
            24 -> {
                val input = p1 as String
                // The value is stored only if every character is a digit and there are at most
                // three. For example, "42" and "" pass, while "4a" and "1234" are ignored.
                // Char.isDigit also counts non-ASCII digits.
                val digits = input.takeWhile { it.isDigit() }
                if (digits == input && input.length <= 3) state.value = input
            }
            25 -> {
                val input = p1 as String
                val digits = input.takeWhile { it.isDigit() }
                if (digits == input && input.length <= 3) state.value = input
            }
            // Kotlin's uppercase() is locale-invariant, so "abc" becomes "ABC" whatever the device
            // language.
            26 -> state.value = (p1 as String).uppercase()
            27 -> {
                val input = p1 as String
                val digits = input.takeWhile { it.isDigit() }
                if (digits == input && input.length <= 3) state.value = input
            }
            28 -> {
                val input = p1 as String
                val digits = input.takeWhile { it.isDigit() }
                if (digits == input && input.length <= 3) state.value = input
            }
            else -> {
                val input = p1 as String
                val digits = input.takeWhile { it.isDigit() }
                // Any index not matched above uses the same rule: digits only, three characters at
                // most.
                if (digits == input && input.length <= 3) state.value = input
            }
        }
        return Unit
    }
}
