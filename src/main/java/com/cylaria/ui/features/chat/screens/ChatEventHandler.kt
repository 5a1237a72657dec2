/*
 * Routes values from several view model callbacks through a single Function1, with `type` picking
 * the reaction. The value is cast to the type that branch expects, so a value of the wrong type
 * throws ClassCastException. Types 0 and 3 show an error string, 1 handles a file-chooser result,
 * 2 takes a connected AI service, and any other type reads a Boolean lock result.
 */
package com.cylaria.ui.features.chat.screens

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.InputProcessCollector
import com.cylaria.ui.features.chat.viewmodel.RestartApiClientLambda
import com.cylaria.util.AppLog
import kotlinx.coroutines.launch

/**
 * Chat view model callbacks: error and message display, activity result, AI service connection and chat lock.
 */
class ChatEventHandler(
    val viewModel: ChatViewModel,
    val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> viewModel.uiStateDelegate.showErrorMessage(value as String)
            1 -> {
                // The pending callback receives the result once and is then cleared, along with
                // the chooser request state.
                val result = value as ActivityResult
                viewModel.fileChooserCallback?.invoke(result.resultCode, result.data)
                viewModel.fileChooserCallback = null
                viewModel.uiStateDelegate.fileChooserRequest.value = null
            }
            2 -> {
                // The service is stored on the view model before the two coroutines are launched;
                // they run independently in viewModelScope, with no fixed order between them.
                val service = value as EnhancedAIService
                viewModel.aiService = service
                viewModel.viewModelScope.launch(block = RestartApiClientLambda(viewModel))
                AppLog.d("ChatViewModel", "EnhancedAIService alreadyjust\uff0cstartlisteninputprocessstate")
                viewModel.viewModelScope.launch(block = InputProcessCollector(service, viewModel))
            }
            3 -> viewModel.uiStateDelegate.showErrorMessage(value as String)
            else -> {
                // Only false shows the toast; true does nothing.
                if (!(value as Boolean)) {
                    viewModel.uiStateDelegate.showToast(viewModel.context.getString(R.string.chat_locked_cannot_delete))
                }
            }
        }
    }
}
