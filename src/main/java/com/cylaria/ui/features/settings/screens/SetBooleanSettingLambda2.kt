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

    /** The form the settings page's Java actions build, with the suspend block's completion (null). */
    constructor(preferencesManager: com.cylaria.data.preferences.PreferencesManager, enabled: Boolean, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, enabled)
}
