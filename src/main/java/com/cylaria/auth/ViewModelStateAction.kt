package com.cylaria.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

/**
 * The chat input's send action as `screens/ChatScreenContent` remembers it: case 17 clears the
 * focus held by [settings] (the screen's FocusManager), sends the typed message through the view
 * model and raises [resultState], as the built bottom bar's send button does.
 */
class ViewModelStateAction(
    private val settings: Any,
    private val viewModel: ChatViewModel,
    private val resultState: MutableState<Boolean>,
    private val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        (settings as? FocusManager)?.clearFocus()
        viewModel.sendUserMessage()
        resultState.value = true
        return Unit
    }
}
