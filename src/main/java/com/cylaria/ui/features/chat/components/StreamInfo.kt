/*
 * Listens for taps inside a pointer-input block and reports each tap to the view model through
 * onContentTapped. invoke stays suspended in detectTapGestures until the pointer-input coroutine
 * is cancelled.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

class StreamInfo(
    private val actualViewModel: ChatViewModel,
) {
    companion object {
        private fun onPointerPress(viewModel: ChatViewModel, offset: Offset) {
            viewModel.onContentTapped()
        }
    }

    suspend fun invoke(pointerInput: PointerInputScope) {
        pointerInput.detectTapGestures(onTap = { onPointerPress(actualViewModel, it) })
    }
}
