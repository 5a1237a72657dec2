/*
 * Writes a new font scale into the user preferences data store reached through the manager's
 * context, applying it as a SetFontScaleEffect through ZipUtils.updatePreferences.
 */
package com.cylaria.ui.features.settings.screens

import app.core2.ZipUtils
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.SetFontScaleEffect
import com.cylaria.data.preferences.UserPreferencesStore

internal suspend fun updateFontScale(userPreferences: PreferencesManager, newValue: Float) {
    val dataStore = UserPreferencesStore.getUserPreferencesDataStore2(userPreferences.context)
    ZipUtils.updatePreferences(dataStore, SetFontScaleEffect(newValue))
}
