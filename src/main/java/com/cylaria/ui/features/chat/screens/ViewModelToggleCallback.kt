package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

/**
 * The chat input's toggle as `ChatScreenContent` remembers it: case 0 stores the switched value in
 * [toggleState], the screen state the content reads back.
 */
class ViewModelToggleCallback(
    private val viewModel: ChatViewModel,
    private val toggleState: MutableState<Boolean>,
    private val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        toggleState.value = p1 as Boolean
        return Unit
    }
}
