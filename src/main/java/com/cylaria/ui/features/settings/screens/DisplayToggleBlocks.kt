package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager
import kotlinx.coroutines.CoroutineScope

/**
 * The seven display toggles that [SettingsToggleHandler] launches, in its variant order: each
 * stores its switch of [DisplayPreferencesManager.updateDisplayPreferences] and then shows the
 * new value in its state.
 */
private fun displayToggle(state: MutableState<Boolean>, value: Boolean, save: suspend () -> Unit): suspend CoroutineScope.() -> Unit =
    { save(); state.value = value }

fun SettingsScreens2(preferences: DisplayPreferencesManager, value: Boolean, state: MutableState<Boolean>) =
    displayToggle(state, value) { preferences.updateDisplayPreferences(showModelProvider = value) }

fun ErrorCasesUnitTest4(preferences: DisplayPreferencesManager, value: Boolean, state: MutableState<Boolean>) =
    displayToggle(state, value) { preferences.updateDisplayPreferences(showModelName = value) }

fun SettingsScreens4(preferences: DisplayPreferencesManager, value: Boolean, state: MutableState<Boolean>) =
    displayToggle(state, value) { preferences.updateDisplayPreferences(showRoleName = value) }

fun StorageManagementDialog2(preferences: DisplayPreferencesManager, value: Boolean, state: MutableState<Boolean>) =
    displayToggle(state, value) { preferences.updateDisplayPreferences(showUserName = value) }

fun SettingsScreens3(preferences: DisplayPreferencesManager, value: Boolean, state: MutableState<Boolean>) =
    displayToggle(state, value) { preferences.updateDisplayPreferences(showFpsCounter = value) }

fun SettingsScreens5(preferences: DisplayPreferencesManager, value: Boolean, state: MutableState<Boolean>) =
    displayToggle(state, value) { preferences.updateDisplayPreferences(enableReplyNotification = value) }

fun ZipUtils2(preferences: DisplayPreferencesManager, value: Boolean, state: MutableState<Boolean>) =
    displayToggle(state, value) { preferences.updateDisplayPreferences(experimentalVirtualDisplay = value) }
