package com.cylaria.ui.features.settings.screens

import callbacks.BinaryFunction
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope

/** Sets a float preference. */
class SetFloatPreferenceLambda(
    private val preferencesManager: PreferencesManager,
    private val value: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The value is passed through unchanged as the speech speed, with no range check here.
        preferencesManager.setTTSSpeed(speed = value)
    }

    /** The form SettingsActionDispatcher launches, with the suspend block's completion (null). */
    constructor(preferencesManager: PreferencesManager, value: Float, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, value)
}
