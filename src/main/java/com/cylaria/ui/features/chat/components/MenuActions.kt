package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ChatMessage2

/**
 * A message menu entry that hands the message to its callback and closes the menu; [variant]
 * tells the entries that share this class apart.
 */
class MenuMessageAction(
    private val callback: (ChatMessage2) -> Unit,
    private val message: ChatMessage2,
    private val expandedState: MutableState<Boolean>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        callback(message)
        expandedState.value = false
    }
}

/** A message menu entry that hands the message's index to its callback and closes the menu. */
class MenuIndexAction(
    private val callback: (Int) -> Unit,
    private val index: Int,
    private val expandedState: MutableState<Boolean>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        callback(index)
        expandedState.value = false
    }
}

/**
 * A message menu entry that hands index and message to its callback and closes the menu. Variants
 * 0 and 1 are the role entries: their callback also gets whether the message is the user's (0)
 * or the AI's (1). Other variants call a two-argument callback.
 */
class MenuIndexedMessageAction(
    private val callback: Function<Unit>,
    private val index: Int,
    private val message: ChatMessage2,
    private val expandedState: MutableState<Boolean>,
    private val variant: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (variant) {
            0, 1 -> (callback as (Int, ChatMessage2, Boolean) -> Unit)(index, message, variant == 0)
            else -> (callback as (Int, ChatMessage2) -> Unit)(index, message)
        }
        expandedState.value = false
    }
}
