/*
 * Switches the stored display mode preference to amoled.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun setAmoledMode(
    preferencesManager: PreferencesManager,
): Unit { preferencesManager.updatePreferences(displayMode = "amoled") }
