/*
 * Calls update on the manager with null for the first five arguments and an empty string for the
 * sixth.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.DisplayPreferencesManager

suspend fun ResetDisplayPreferencesAfterDelay(displayPreferencesManager: DisplayPreferencesManager) {
    displayPreferencesManager.update(null, null, null, null, null, "")
}
