package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState

/**
 * A click action over one dialog state, chosen by [kind]. Kind 13, the closing button of the
 * cursor style's history dialog, closes it; the other kinds' callers are not built.
 */
class ChatPartCallback(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 13) state.value = false
    }
}
