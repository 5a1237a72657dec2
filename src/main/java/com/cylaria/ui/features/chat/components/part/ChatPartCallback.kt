package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState

/**
 * A dialog button's click action over one dialog flag, chosen by [kind]: kind 13, the closing button
 * of the cursor style's history dialog, and kind 27, MarkdownComposables' dialog button, close the
 * dialog whose flag [state] holds.
 */
class ChatPartCallback(private val state: MutableState<out Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = false
    }
}
