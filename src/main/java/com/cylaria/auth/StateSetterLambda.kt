/*
 * Writes a callback's argument into one Compose state, casting it to the class its case expects.
 * Most cases store the value as a String, Boolean, Int or Uri. A few transform it first: they
 * toggle an Int in a set, keep only digits, or toggle a path in the folder expansion state. The
 * toggle cases also read the current state, so it must already hold that type.
 */
package com.cylaria.auth

import android.net.Uri
import androidx.compose.runtime.MutableState
import callbacks.UnaryFunction
import com.cylaria.ui.features.memory.screens.FolderExpandedState

/** Writes the received value into [state]; [caseIndex] selects how the value is interpreted. */
class StateSetterLambda(
    val state: MutableState<Any?>,
    val caseIndex: Int,
) : UnaryFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> state.value = value as String
            1 -> state.value = value as String
            2 -> state.value = value as String
            3 -> state.value = value as String
            4 -> state.value = value as Boolean
            5 -> state.value = value as String
            6 -> state.value = value as String
            7 -> state.value = value as String
            8 -> state.value = value as String
            9 -> state.value = value as String
            10 -> state.value = value as String
            11 -> state.value = value as String
            12 -> {
                val item = value as Int
                // Toggles membership: with {1, 2}, passing 2 gives {1}, and passing 3 gives {1, 2,
                // 3}.
                state.value = (state.value as Set<Int>).let { s -> if (item in s) s - item else s + item }
            }
            13 -> {
                val item = value as Int
                state.value = (state.value as Set<Int>).let { s -> if (item in s) s - item else s + item }
            }
            14 -> state.value = value as Int
            15 -> state.value = value as Int
            16 -> state.value = value as Boolean
            17 -> state.value = value as Boolean
            18 -> state.value = value as Boolean
            19 -> state.value = value as String
            20 -> state.value = value as String
            21 -> state.value = value as Uri?
            22 -> {
                val str = value as String
                // Keeps only digits, so "a1-2" is stored as "12".
                state.value = str.filter { it.isDigit() }
            }
            23 -> state.value = value as String
            24 -> state.value = value as Uri?
            25 -> {
                val path = value as String
                // A path already expanded is removed, otherwise it is added. A new state is built
                // with copy rather than changed in place.
                state.value = (state.value as FolderExpandedState).let { s ->
                    if (path in s.expandedPaths) s.copy(expandedPaths = s.expandedPaths - path)
                    else s.copy(expandedPaths = s.expandedPaths + path)
                }
            }
            26 -> state.value = value as String
            27 -> state.value = value as String
            28 -> state.value = value as String
            else -> state.value = value as String
        }
        return Unit
    }
}
