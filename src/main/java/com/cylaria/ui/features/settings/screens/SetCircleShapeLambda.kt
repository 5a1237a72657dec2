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

/** The suspend block the settings page's Java actions build and launch: it runs [SetCircleShapeLambda]. */
class SetCircleShapeLambda(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        SetCircleShapeLambda(preferencesManager)()
    }
}
