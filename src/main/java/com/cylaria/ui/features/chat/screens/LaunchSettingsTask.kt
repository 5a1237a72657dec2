/*
 * Zero-argument callback that launches one preferences task in the given scope and returns without
 * waiting for it. Kind 0 resets the pet spritesheet settings, kind 1 runs PreferencesUpdateTask,
 * and any other value runs PreferencesSaveTask.
 */
package com.cylaria.ui.features.chat.screens

import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.settings.screens.PreferencesSaveTask
import com.cylaria.ui.features.settings.screens.PreferencesUpdateTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a preferences task in the given scope, chosen by kind.
 */
class LaunchSettingsTask(
    val scope: CoroutineScope,
    val preferencesManager: PreferencesManager,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch(block = ResetSpritesheetSettings(preferencesManager))
            1 -> scope.launch(block = PreferencesUpdateTask(preferencesManager))
            else -> scope.launch(block = PreferencesSaveTask(preferencesManager))
        }
    }
}
