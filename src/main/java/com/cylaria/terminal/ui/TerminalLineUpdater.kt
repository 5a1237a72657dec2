/*
 * Function object that edits entry index of a KeyEntry list state. It copies the list, replaces
 * that one entry and assigns the new list, so state observers see a new value. mode picks the
 * field that changes.
 */
package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState
import com.cylaria.terminal.utils.InputAction
import com.cylaria.terminal.utils.KeyEntry

class TerminalLineUpdater(
    private val index: Int,
    private val state: MutableState<List<KeyEntry>>,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                // input must match the mode's type, InputAction for 0 and String otherwise, or the
                // cast throws. An index outside the list also throws.
                val action = input as InputAction
                val list = state.value.toMutableList()
                val current = list[index]
                val isNewText = action == InputAction.SEND_TEXT
                list[index] = current.copy(
                    text = if (isNewText) current.text else "",
                    action = action
                )
                state.value = list
            }

            1 -> {
                val v = input as String
                val list = state.value.toMutableList()
                list[index] = list[index].copy(label = v)
                state.value = list
            }

            else -> {
                val v = input as String
                val list = state.value.toMutableList()
                list[index] = list[index].copy(text = v)
                state.value = list
            }
        }
    }
}
