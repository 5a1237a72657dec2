package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

private suspend fun StyleIdSaveAction(
    styleId: String,
    preferencesManager: PreferencesManager
) {
    // Only the style id is passed; every other argument keeps its default.
    preferencesManager.updateSettings(styleId = styleId)
}
