/*
 * Runs one settings action chosen by actionKind, launching a suspend call with the preferences on
 * scope. Kinds 2 to 5, and any unknown kind, also call SettingsStrings.setFlag with false.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsActionDispatcher(
    val scope: CoroutineScope,
    val preferences: PreferencesManager,
    val state: MutableState<*>,
    val actionKind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (actionKind) {
            0 -> scope.launch { FlowWrapper(preferences, state) }
            1 -> scope.launch { SaveCustomEmojiInputAction(preferences, state) }
            // setFlag runs as soon as launch returns, so it does not wait for the launched call to
            // finish.
            2 -> {
                scope.launch { SetAmoledModeAction(preferences) }
                SettingsStrings.setFlag(state, false)
            }
            3 -> {
                scope.launch { DarkThemeEnabler(preferences) }
                SettingsStrings.setFlag(state, false)
            }
            4 -> {
                scope.launch { LightThemeSaveJob(preferences) }
                SettingsStrings.setFlag(state, false)
            }
            else -> {
                scope.launch { SetFollowSystemTheme(preferences) }
                SettingsStrings.setFlag(state, false)
            }
        }
        return Unit
    }
}
