package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.ui.features.settings.screens.SaveSpeechSettingsAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds a new SaveSpeechSettingsAction on every call and launches it in scope. The seventeen
 * states are forwarded in the order given, so that order must match the action's parameters.
 */
class SaveSpeechSettingsLauncher(
    private val scope: CoroutineScope,
    private val context: Context,
    private val preferences: SpeechPreferences,
    private val snapshotItems: androidx.compose.runtime.snapshots.SnapshotStateList<*>,
    private val settingState1: MutableState<*>,
    private val settingState2: MutableState<*>,
    private val settingState3: MutableState<*>,
    private val settingState4: MutableState<*>,
    private val settingState5: MutableState<*>,
    private val settingState6: MutableState<*>,
    private val settingState7: MutableState<*>,
    private val settingState8: MutableState<*>,
    private val settingState9: MutableState<*>,
    private val settingState10: MutableState<*>,
    private val settingState11: MutableState<*>,
    private val settingState12: MutableState<*>,
    private val settingState13: MutableState<*>,
    private val settingState14: MutableState<*>,
    private val settingState15: MutableState<*>,
    private val settingState16: MutableState<*>,
    private val settingState17: MutableState<*>
) : () -> Unit {
    override fun invoke() {
        val saveAction = SaveSpeechSettingsAction(
            context,
            preferences,
            snapshotItems,
            settingState1,
            settingState2,
            settingState3,
            settingState4,
            settingState5,
            settingState6,
            settingState7,
            settingState8,
            settingState9,
            settingState10,
            settingState11,
            settingState12,
            settingState13,
            settingState14,
            settingState15,
            settingState16,
            settingState17
        )
        scope.launch(block = saveAction)
    }
}
