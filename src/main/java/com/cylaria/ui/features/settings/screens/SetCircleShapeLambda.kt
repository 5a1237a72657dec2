package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Returns an unstarted suspend block; the caller chooses the scope that runs it.
 */
fun SetCircleShapeLambda(
    preferencesManager: PreferencesManager,
) = suspend {
  preferencesManager.updatePreferences(avatarShape = "circle")
}
