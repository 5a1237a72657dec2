/*
 * Dialog button callback: passes the pending target's group name and character card name to the
 * confirm callback, with acceptance true only for variant 0, then clears the pending target.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import callbacks.TernaryFunction

class DialogResultAction(
    private val onConfirm: TernaryFunction,
    private val pendingTarget: MutableState<GroupTarget?>,
    private val variant: Int
) : NullaryFunction {

    override fun invoke() {
        // Variant 0 reports acceptance, every other variant reports rejection
        val accepted = when (variant) {
            0 -> true
            else -> false
        }
        // Both reads use !!, so invoking after the target was cleared throws.
        onConfirm.invoke(
            pendingTarget.value!!.groupName,
            accepted,
            pendingTarget.value!!.characterCardName
        )
        pendingTarget.value = null
    }
}
