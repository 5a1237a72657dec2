package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input for a chat item: long press marks it as the action target, tap selects it.
 */
class ChatItemPressHandler(
  private val item: ChatItem,
  private val chatItemActionTarget: MutableState<ChatItem?>,
  private val onSelectChat: (ChatItem) -> Unit,
) : suspend (PointerInputScope) -> Unit {
  override suspend fun invoke(pointerInputScope: PointerInputScope) {
    // Suspends until the pointer scope is cancelled; after a long press fires, onTap is not called
    // for that same gesture.
    pointerInputScope.detectTapGestures(
      onLongPress = { chatItemActionTarget.value = item },
      onTap = { onSelectChat(item) },
    )
  }
}
