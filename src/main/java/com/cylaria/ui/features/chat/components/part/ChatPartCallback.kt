package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState

/** A dialog button's action: closes the dialog whose flag [state] holds; [index] names the call site. */
class ChatPartCallback(val state: MutableState<Any?>, val index: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
