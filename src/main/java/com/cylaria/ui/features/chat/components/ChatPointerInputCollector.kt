package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

/** The scrim over the chat while the history panel is open: a tap closes the panel. [continuation] is unused. */
class ChatPointerInputCollector(
    private val viewModel: ChatViewModel,
    continuation: Any?,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { viewModel.onContentTapped() }
    }
}
