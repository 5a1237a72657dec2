/*
 * Persists the video background's muted flag from its UI state, either directly or through a class
 * that wraps the call as a suspend block.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

public suspend fun SaveVideoBackgroundMuted(
  preferencesManager: PreferencesManager,
  videoBackgroundMutedInput: MutableState<Boolean>
): Unit {
  // The flag is read when this runs, not when the block is built, so the latest toggle is saved.
  preferencesManager.updatePreferences(videoBackgroundMuted = videoBackgroundMutedInput.value)
}

/** The suspend block the settings page's Java actions build and launch: it runs [SaveVideoBackgroundMuted]. */
class SaveVideoBackgroundMuted(private val preferencesManager: PreferencesManager, private val videoBackgroundMutedInput: MutableState<Boolean>, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        SaveVideoBackgroundMuted(preferencesManager, videoBackgroundMutedInput)
    }
}
