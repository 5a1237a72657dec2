/*
 * Holds one preference id and, when run as a suspend block on a scope, passes that id to
 * resetPreference.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope

class ResetPreferencesAction2(
    private val preferencesManager: PreferencesManager,
    private val id: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preferencesManager.resetPreference(this.id)
    }
}
