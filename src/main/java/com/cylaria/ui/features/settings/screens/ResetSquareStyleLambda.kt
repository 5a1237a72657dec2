package com.cylaria.ui.features.settings.screens

import callbacks.UnaryFunction
import com.cylaria.data.preferences.PreferencesManager

class ResetSquareStyleLambda(
    private val preferencesManager: PreferencesManager,
) : UnaryFunction {
    /**
     * Always writes "square", whatever style is currently stored.
     */
    override suspend fun invoke() {
        preferencesManager.updateSettings(studioResultStyle = "square")
    }
}
