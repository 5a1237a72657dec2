/*
 * Holds the chat screen's 21 inputs and, when invoked as a composable, renders
 * ChatComponents.ChatContent inside a Box unless isLoading is true. Each MutableState is read with
 * .value during composition. Compose therefore recomposes this call whenever any of those states
 * changes. Click and event handlers are built as objects over viewModel, settings, context or the
 * states, each wrapped in remember so they survive recomposition. The remember keys decide when a
 * handler is rebuilt.
 */
package com.cylaria.ui.features.chat.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.cylaria.auth.ViewModelStateAction
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.features.chat.components.ChatCallbackDispatcher
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.ChatPermissionCallback
import com.cylaria.ui.features.chat.components.ChatViewModelAction
import com.cylaria.ui.features.chat.components.StateSetterLambda
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

class ChatScreenContent(
    private val isLoading: Boolean,
    private val layoutState: MutableState<Any?>,
    private val toggleState: MutableState<Boolean>,
    private val listState: MutableState<List<Any>>,
    private val viewModel: ChatViewModel,
    private val settings: Any,
    private val isEnabled: Boolean,
    private val permissionState: MutableState<Any?>,
    private val context: Context,
    private val inputState: MutableState<Any>,
    private val busyState: MutableState<Boolean>,
    private val dataState: MutableState<Any>,
    private val messagesState: MutableState<List<Any>>,
    private val optionState: MutableState<Boolean>,
    private val activeState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>,
    private val messageState: MutableState<ChatMessage2?>,
    private val enabledState: MutableState<Boolean>,
    private val entriesState: MutableState<List<Any>>,
    private val resultState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // While loading, nothing is emitted. In that case neither ChatContent nor the Box's
        // positioning callback runs.
        if (!isLoading) {
            // The StateSetterLambda is built over layoutState once. Its invoke is handed to
            // onGloballyPositioned, so it receives the Box's LayoutCoordinates after each layout
            // pass in which the position changes.
            Box(modifier = Modifier.onGloballyPositioned((remember { StateSetterLambda(layoutState, 1) })::invoke)) {
                // Every argument is positional, so the order must match ChatContent's parameters
                // exactly. Moving any argument passes a value into the wrong slot. The literal
                // true and null fill fixed positions. The six ChatCallbackDispatcher instances
                // differ only in their integer, 17 to 22, and each is remembered separately, keyed
                // on viewModel. A new view model rebuilds all of them. ViewModelStateAction is
                // keyed on settings and viewModel, ViewModelToggleCallback on viewModel and
                // toggleState, and ChatPermissionCallback on permissionState and context.
                ChatComponents.ChatContent(
                    viewModel,
                    inputState.value,
                    remember(viewModel) { ChatCallbackDispatcher(viewModel, 17) },
                    remember(settings, viewModel) { ViewModelStateAction(settings, viewModel, resultState, 17) },
                    remember(viewModel) { ChatViewModelAction(viewModel, 4) },
                    busyState.value,
                    dataState.value,
                    true,
                    remember(viewModel) { ChatCallbackDispatcher(viewModel, 18) },
                    messagesState.value,
                    remember(viewModel) { ChatCallbackDispatcher(viewModel, 19) },
                    remember(viewModel) { ChatCallbackDispatcher(viewModel, 20) },
                    remember(viewModel) { ChatCallbackDispatcher(viewModel, 21) },
                    isEnabled,
                    optionState.value,
                    null,
                    activeState.value,
                    remember(viewModel) { ChatCallbackDispatcher(viewModel, 22) },
                    loadingState.value,
                    visibleState.value,
                    messageState.value,
                    remember(viewModel) { ChatViewModelAction(viewModel, 5) },
                    enabledState.value,
                    toggleState.value,
                    listState.value,
                    remember(viewModel, toggleState) { ViewModelToggleCallback(viewModel, toggleState, 0) },
                    entriesState.value,
                    remember(permissionState, context) { ChatPermissionCallback(context, permissionState, 1) }
                )
            }
        }
    }
}
