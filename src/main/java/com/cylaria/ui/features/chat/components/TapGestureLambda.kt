package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer-input block that forwards double taps to [onDoubleTap] and single taps to [onSingleTap].
 */
fun tapGestureHandler(onDoubleTap: () -> Unit, onSingleTap: () -> Unit): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(
        onDoubleTap = { onDoubleTap.invoke() },
        onTap = { onSingleTap.invoke() },
    )
}
