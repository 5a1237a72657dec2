/*
 * Suspends until configManager finishes its refresh call; callers invoke the instance like a
 * function.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.ConfigManager

class ConfigRefreshCoroutine(
    private val configManager: ConfigManager
) {
    suspend operator fun invoke() {
        configManager.refresh()
    }
}
