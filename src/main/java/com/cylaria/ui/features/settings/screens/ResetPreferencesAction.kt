/*
 * When run as a suspend action given a coroutine scope, calls updatePreferences with overrideValue
 * set to null.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope

class ResetPreferencesAction(
    private val preferencesManager: PreferencesManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        preferencesManager.updatePreferences(overrideValue = null)
    }
}
