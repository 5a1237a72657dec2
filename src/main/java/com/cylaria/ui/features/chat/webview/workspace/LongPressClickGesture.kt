package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// A long press runs onLongPress when one is given; a tap always runs onClick.
suspend fun PointerInputScope.LongPressClickGesture(onLongPress: (() -> Unit)?, onClick: () -> Unit) {
    // A non-null lambda is always passed, so a long press never also fires onTap.
    detectTapGestures(
        onLongPress = { onLongPress?.invoke() },
        onTap = { onClick.invoke() }
    )
}
