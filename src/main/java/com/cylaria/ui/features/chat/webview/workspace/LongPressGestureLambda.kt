/*
 * Detects a long press inside a Compose pointer-input block and runs a callback for it. It also
 * sets a flag so that a click handler can skip the click that follows. Each gesture starts at the
 * first down, even one that is already consumed, and ends at release or cancellation.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

class LongPressGestureLambda(
    private val onLongPress: () -> Unit,
    private val suppressClickOnce: MutableState<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend operator fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            // A null result means the timeout elapsed before the pointer was released
            val isLongPress = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                waitForUpOrCancellation(PointerEventPass.Main)
                // The pointer was released or the gesture was cancelled before the timeout, so it
                // is not a long press.
                false
            } ?: true

            if (isLongPress) {
                // The flag is set before the callback runs, so the callback already sees it as
                // true.
                suppressClickOnce.value = true
                onLongPress.invoke()
                // Waiting for release keeps the same press from being handled twice in this
                // gesture.
                waitForUpOrCancellation(PointerEventPass.Main)
            }
        }
    }
}
