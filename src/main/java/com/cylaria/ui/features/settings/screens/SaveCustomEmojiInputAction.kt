/*
 * Saves the current custom emoji text through PreferencesManager, storing null when the text is
 * empty or only whitespace; for example, "  " is saved as null.
 */
package com.cylaria.ui.features.settings.screens

import kotlinx.coroutines.CoroutineScope

class SaveCustomEmojiInputAction(
    private val preferencesManager: com.cylaria.data.preferences.PreferencesManager,
    private val customEmojiInput: androidx.compose.runtime.MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preferencesManager.setCustomEmojiInput(customEmojiInput = customEmojiInput.value.takeIf { !it.isBlank() })
    }
}
