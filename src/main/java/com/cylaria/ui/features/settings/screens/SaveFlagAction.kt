/*
 * Writes the given flag into preferences by suspending on PreferencesManager.updatePreferences.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun saveFlagAction(preferencesManager: PreferencesManager, flag: Boolean) {
    preferencesManager.updatePreferences(flag = flag)
}
