/*
 * Stores the display preference value held in it through DisplayPreferencesManager, then calls
 * setShowSaveSuccess with the success flag state and true. The two run in order, so an update that
 * throws skips the flag.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager
import kotlinx.coroutines.CoroutineScope

internal class SaveDisplayPreferenceLambda(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val it: Boolean,
    private val showSaveSuccessMessage: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        displayPreferencesManager.updateDisplayPreference(it)
        setShowSaveSuccess(showSaveSuccessMessage, true)
    }
}
