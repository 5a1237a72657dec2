/*
 * Sets up tap handling for the computer screen. invoke runs detectTapGestures, which suspends
 * while the pointer input block stays active. Press, tap, double tap and long press each reach a
 * handler that does nothing.
 */
package com.cylaria.ui.features.chat.webview.computer

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class ComputerScreenEffect {
        /**
         * Because onDoubleTap is set, a single tap is reported only after the double-tap window
         * passes.
         */
        suspend operator fun invoke(scope: PointerInputScope) = scope.detectTapGestures(
            onPress = { offset -> ComputerPointerEffect()(this, offset) },
            onDoubleTap = ::discardInputOne,
            onLongPress = ::discardInputTwo,
            onTap = ::discardInputThree
        )

        // Taps are consumed without any action
        private fun discardInputOne(offset: Offset) { }
        private fun discardInputTwo(offset: Offset) { }
        private fun discardInputThree(offset: Offset) { }

        /**
         * A new instance is created for each press, and its invoke returns at once.
         */
        class ComputerPointerEffect {
            suspend operator fun invoke(gesture: PressGestureScope, offset: Offset) {
            }
        }
    
        companion object {
            /** The double-tap, long-press and tap handlers as shared callbacks: each ignores its position. */
            fun onLoadHtml(offset: Offset) { }
            fun onOpenApp(offset: Offset) { }
            fun onCloseApp(offset: Offset) { }
        }
    }
