package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager
import kotlinx.coroutines.CoroutineScope

// Stores JPG as the image format, then flags the save confirmation.
class SaveImageFormatLambda(
    val displayPreferencesManager: DisplayPreferencesManager,
    val showSaveSuccessMessage: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The confirmation flag is set only after updateDisplayPreferences returns. If that call throws, no
     * success message is shown.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        displayPreferencesManager.updateDisplayPreferences(screenshotFormat = "JPG")
        showSaveSuccessMessage.value = true
    }
}
