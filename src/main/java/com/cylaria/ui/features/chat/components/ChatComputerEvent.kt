package com.cylaria.ui.features.chat.components

import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import androidx.compose.ui.geometry.Offset

/** A tap on the chat content (ChatCallbackDispatcher's case 15): it closes an open history panel. */
internal fun handleComputerEvent(viewModel: ChatViewModel, event: Offset?): Any {
    viewModel.onContentTapped()
    return Unit
}
