/*
 * Saves a pitch value by updating only the pitch in the text-to-speech settings.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun pitchSaveEffect(preferencesManager: PreferencesManager, pitch: Float) {
    preferencesManager.updateTtsSettings(pitch = pitch)
}
