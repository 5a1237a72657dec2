package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState

suspend fun ChatPointerInputCoroutine(
    pointerScope: androidx.compose.ui.input.pointer.PointerInputScope,
    item: ChatItem,
    collapsedCharacters: MutableState<Set<String>>
) {
    // Suspends while gestures on this pointer scope are handled, reporting them to
    // SelectionToggleHandler for this item.
    val onTap = SelectionToggleHandler(item, collapsedCharacters, 0)
    pointerScope.detectTapGestures(
        onTap = { onTap.invoke(it) }
    )
}
