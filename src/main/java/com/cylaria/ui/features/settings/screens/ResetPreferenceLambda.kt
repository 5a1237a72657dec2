/*
 * Writes the given id into preferences as the selected language. No other preference is passed.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun ResetPreferenceLambda(preferencesManager: PreferencesManager, id: String){
    preferencesManager.updatePreferences(selectedLanguage = id)
}
