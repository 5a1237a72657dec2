package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.ShareImageAction
import kotlinx.coroutines.launch

fun MessageSelectionAction(
    viewModel: ChatViewModel,
    context: Context,
    colorPrimary: Color,
    colorSecondary: Color,
    colorTertiary: Color,
    colorSurface: Color,
    colorOnSurface: Color,
    colorError: Color,
    colorHighlight: Color,
    colorMuted: Color,
    chatStyle: RenderMode,
    selectedIndices: MutableState<Set<Int>>,
    isProcessing: MutableState<Boolean>,
    resultsState: MutableState<String?>,
) {
    // Ignored while a share is running. isProcessing is set before the launch, so a quick second
    // tap starts nothing.
    if (selectedIndices.value.isNotEmpty() && !isProcessing.value) {
        isProcessing.value = true

        val chatScreenActions = ChatScreenActions(
            context = context,
            isProcessing = isProcessing,
            resultsState = resultsState,
            selectedIndices = selectedIndices
        )

        val chatPermissionCallback = ChatPermissionCallback(
            context = context,
            isProcessing = isProcessing
        )
        // The job captures this set reference, so replacing selectedIndices later does not change
        // what gets shared.
        val messageIndices: Set<Int> = selectedIndices.value

        // Runs in the view model's scope, so the work continues after this function returns.
        viewModel.viewModelScope.launch {
            ShareImageAction(
                messageIndices = messageIndices,
                viewModel = viewModel,
                permissionCallback = chatPermissionCallback,
                context = context,
                colorPrimary = colorPrimary,
                colorSecondary = colorSecondary,
                colorTertiary = colorTertiary,
                colorSurface = colorSurface,
                colorOnSurface = colorOnSurface,
                colorError = colorError,
                colorHighlight = colorHighlight,
                colorMuted = colorMuted,
                chatStyle = chatStyle,
                chatScreenActions = chatScreenActions,
            )
        }
    }
}
