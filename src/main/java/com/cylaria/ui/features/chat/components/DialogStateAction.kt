package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState

/** A dialog's dismiss action: clears the state that keeps the dialog open (kind 5, the group dialog's cancel). */
class DialogStateAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = null
    }
}
