package com.cylaria.auth

import androidx.compose.runtime.MutableState

/** A text field's onValueChange: stores the typed text in [state]; [index] names the call site. */
class TextStateSetter(val state: MutableState<Any?>, val index: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
