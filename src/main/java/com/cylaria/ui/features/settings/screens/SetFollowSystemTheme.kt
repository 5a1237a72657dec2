/*
 * Stores the "follow_system" value through the preferences manager's single-argument
 * updatePreference.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun setFollowSystemTheme(preferencesManager: PreferencesManager) {
    preferencesManager.updatePreference("follow_system")
}
