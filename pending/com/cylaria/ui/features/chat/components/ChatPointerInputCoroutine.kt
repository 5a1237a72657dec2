package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState

suspend fun ChatPointerInputCoroutine(
    pointerScope: androidx.compose.ui.input.pointer.w_2,
    item: ChatItem,
    collapsedCharacters: MutableState<Set<String>>
) {
    // Suspends while gestures on this pointer scope are handled, reporting them to
    // ChatItemGestureCallback for this item.
    androidx.compose.foundation.gestures.w2_2.e(
        pointerScope,
        null,
        null,
        null,
        ChatItemGestureCallback(item, collapsedCharacters, 0),
        7
    )
}
