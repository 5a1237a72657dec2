/*
 * A suspend block that sets the view model's theme color scheme to the stored one when launched.
 * Its scope argument is not read.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.material3.ColorScheme
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Applycolorschemeaction - useat coroutine environment
 */
class ApplyColorSchemeAction(
    val actualViewModel: ChatViewModel,
    val colorScheme: ColorScheme
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        actualViewModel.themeDelegate.themeConfig.colorScheme = colorScheme
    }
}
