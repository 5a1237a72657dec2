package com.cylaria.ui.features.settings.screens

import callbacks.UnaryFunction
import com.cylaria.data.preferences.PreferencesManager

/** Sets a boolean setting. */
class SetBooleanSettingLambda2(
    private val preferencesManager: PreferencesManager,
    private val enabled: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The enabled flag is written to defaultVideoOutputRatio; only that argument is passed.
        preferencesManager.updateSettings(defaultVideoOutputRatio = enabled)
    }
}
