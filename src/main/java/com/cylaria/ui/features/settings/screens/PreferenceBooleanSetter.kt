/*
 * Saves the given Boolean as the multiTurn preference through updatePreferences, passing no other
 * arguments.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun PreferenceBooleanSetter(preferencesManager: PreferencesManager, value: Boolean) {
    preferencesManager.updatePreferences(
        multiTurn = value
    )
}
