package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Every invocation calls resetAll once, always with the same fixed arguments.
 */
internal class ResetPreferencesJob(
    private val preferencesManager: PreferencesManager
) {
    suspend operator fun invoke() {
        // Only the third and fourth arguments are given; the rest keep their defaults.
        preferencesManager.resetAll(null, null, false, null)
    }
}
