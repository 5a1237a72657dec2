package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

suspend fun saveFontScaleAction(preferencesManager: PreferencesManager, fontScaleInput: MutableState<Number>) {
    // Any Number is stored as Float, so a Double input loses precision.
    preferencesManager.updatePreferences(fontScale = fontScaleInput.value.toFloat())
}

/** The suspend block the settings page's Java actions build and launch: it runs [saveFontScaleAction]. */
class SaveFontScaleAction(private val preferencesManager: PreferencesManager, private val fontScaleInput: MutableState<Number>, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        saveFontScaleAction(preferencesManager, fontScaleInput)
    }
}
