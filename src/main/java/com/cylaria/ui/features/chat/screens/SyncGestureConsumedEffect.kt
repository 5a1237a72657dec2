/*
 * Copies every change of the chat screen's gesture-consumed flag into the global GestureState and
 * then reports it to the parent.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import gesture.GestureState

/**
 * 把聊天页面是否消费了手势写入全局状态，并通知父级。
 */
@Composable
private fun SyncGestureConsumedEffect(
    onGestureConsumed: (Boolean) -> Unit,
    chatScreenGestureConsumed: MutableState<Boolean>
) {
    LaunchedEffect(chatScreenGestureConsumed.value) {
        val consumed = chatScreenGestureConsumed.value
        // The global is written before the callback runs, so the parent already sees the new value
        // there.
        GestureState.chatScreenGestureConsumed = consumed
        onGestureConsumed(consumed)
    }
}
