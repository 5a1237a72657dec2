/*
 * Passes a dialog's held value, either text or a set, to onConfirm, then hides the dialog and
 * clears the value.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import callbacks.UnaryFunction

class DismissActionHandler(
    private val onConfirm: UnaryFunction?,
    private val valueState: MutableState<Any?>,
    private val visibleState: MutableState<Boolean>,
    private val kind: Int,
) : NullaryFunction {

    // kind 0 passes the held text, any other kind the held set
    override fun invoke(): Any = when (kind) {
        0 -> run {
            if (onConfirm != null) {
                val value = valueState.value as String?
                onConfirm.invoke(value!!)
            }
            visibleState.value = false
            valueState.value = null
            Unit
        }

        else -> run {
            // Here onConfirm must be non-null and the state must hold a Set; the callback receives
            // the current set before it is replaced by an empty one.
            val value = valueState.value as Set<*>
            onConfirm!!.invoke(
                value
            )
            valueState.value = emptySet<Any?>()
            visibleState.value = false
            Unit
        }
    }

}
