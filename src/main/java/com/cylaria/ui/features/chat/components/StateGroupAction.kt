package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState

/** Puts every state of the group back to its start (null). */
class StateGroupAction(private vararg val states: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        states.forEach { it.value = null }
    }
}
