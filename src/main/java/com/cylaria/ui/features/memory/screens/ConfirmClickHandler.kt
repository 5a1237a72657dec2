/*
 * Runs a confirm action against a MutableState shared with the caller. The secondary constructor
 * builds kind 0, where the state holds text being edited; the other kinds treat the same state as
 * a visibility flag.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import callbacks.UnaryFunction

class ConfirmClickHandler(
    private val kind: Int,
    private val visibleState: MutableState<Any?>,
    private val originalValue: String,
    private val onConfirm: UnaryFunction,
) : NullaryFunction {

    constructor(originalValue: String, onConfirm: UnaryFunction, visibleState: MutableState<Any?>) :
        this(0, visibleState, originalValue, onConfirm)

    // kind 0 confirms an edited text, every other kind passes the value and sets the state to false
    override fun invoke(): Any = when (kind) {
        0 -> run {
            // Verify there are actually changes
            val current = visibleState.value as String
            if (!current.isBlank()) {
                val str = originalValue
                if (current != str) {
                    val trimmedValue = current.trim()
                    onConfirm.invoke(trimmedValue)
                }
            }
            Unit
        }

        1, 2, 3 -> run {
            onConfirm.invoke(originalValue)
            visibleState.value = false
            Unit
        }

        else -> run {
            onConfirm.invoke(originalValue)
            visibleState.value = false
            Unit
        }
    }

}
