package com.cylaria.ui.common.displays

import androidx.compose.runtime.MutableState

/**
 * Opens the dialog that [shown] controls with its two fields cleared (kind 4: the emoji page,
 * 5: the card editor, 6: the chat binding).
 */
class DisplayStateAction(
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    private val shown: MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        first.value = null
        second.value = null
        shown.value = true
    }
}
