/*
 * Keeps a Compose state equal to the chat-settings preset count, rewriting it on each flow
 * emission until the collecting coroutine ends.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.ConfigManager

private suspend fun collectModelConfigCount(
    modelConfigManager: ConfigManager,
    totalModelConfigCount: MutableState<Int>
) {
    modelConfigManager.chatSettingsFlow.collect { presets ->
        totalModelConfigCount.value = presets.size
    }
}
