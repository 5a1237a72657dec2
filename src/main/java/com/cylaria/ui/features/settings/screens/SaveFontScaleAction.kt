package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

suspend fun saveFontScaleAction(preferencesManager: PreferencesManager, fontScaleInput: MutableState<Number>) {
    // Any Number is stored as Float, so a Double input loses precision.
    preferencesManager.updatePreferences(fontScale = fontScaleInput.value.toFloat())
}
