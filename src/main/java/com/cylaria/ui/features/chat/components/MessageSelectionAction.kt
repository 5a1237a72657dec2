package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.ShareImageAction
import kotlinx.coroutines.launch

/**
 * The selection toolbar's share: the selected messages are drawn into one image, which is offered
 * to other apps. The colors are ARGB values in [ShareImageAction]'s order (user bubble, AI bubble,
 * user text, AI text, system bubble, system text, thinking background, thinking text).
 * [onDone] runs once the share sheet has opened; it leaves the selection.
 */
@Suppress("UNCHECKED_CAST")
fun ChatViewModel.exportSelectedMessages(
    context: Context,
    selectedIndices: Set<Int>,
    colorPrimary: Long,
    colorSecondary: Long,
    colorTertiary: Long,
    colorSurface: Long,
    colorOnSurface: Long,
    colorError: Long,
    colorHighlight: Long,
    colorMuted: Long,
    chatStyle: ChatStyle,
    isProcessing: MutableState<Boolean>,
    onDone: () -> Unit,
) {
    val viewModel = this
    // Ignored while a share is running. isProcessing is set before the launch, so a quick second
    // tap starts nothing.
    if (selectedIndices.isNotEmpty() && !isProcessing.value) {
        isProcessing.value = true

        // The job captures this set reference, so replacing the selection later does not change
        // what gets shared.
        val messageIndices: Set<Int> = selectedIndices

        // Runs in the view model's scope, so the work continues after this function returns.
        viewModel.viewModelScope.launch {
            ShareImageAction(
                messageIndices = messageIndices,
                viewModel = viewModel,
                // Leaves the processing state, logs the failure and shows it as a toast.
                onError = { message -> ChatPermissionCallback(context, isProcessing as MutableState<Any?>, 0)(message) },
                context = context,
                userMessageColor = colorPrimary,
                aiMessageColor = colorSecondary,
                userTextColor = colorTertiary,
                aiTextColor = colorSurface,
                systemMessageColor = colorOnSurface,
                systemTextColor = colorError,
                thinkingBackgroundColor = colorHighlight,
                thinkingTextColor = colorMuted,
                chatStyle = chatStyle,
                onSuccess = { uri ->
                    isProcessing.value = false
                    shareImage(context, uri, onDone)
                },
            )()
        }
    }
}
