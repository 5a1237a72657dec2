/*
 * Acts as a no-argument click handler that checks five entered values against expected values
 * before saving. Checks run in order and stop at the first failure, which sets the error flag.
 * Only when all five pass is the flag cleared and the save launched in the given scope. Each check
 * also receives the context and contextState.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsFormValidator(
    private val scope: CoroutineScope,
    private val expectedFirst: String,
    private val expectedSecond: String,
    private val expectedThird: String,
    private val expectedFourth: String,
    private val expectedFifth: String,
    private val firstValueState: MutableState<String?>,
    private val context: Context,
    private val contextState: MutableState<String?>,
    private val secondValueState: MutableState<String?>,
    private val thirdValueState: MutableState<String?>,
    private val fourthValueState: MutableState<String?>,
    private val fifthValueState: MutableState<String?>,
    private val errorState: MutableState<Boolean>,
    private val preferences: ApiPreferences,
    private val saveState: MutableState<Boolean?>
) : NullaryFunction {
    /**
     * The first three fields go through isValidField and the last two through isValidWithFallback.
     * Once one fails, later fields are not checked and saveState is left untouched.
     */
    override operator fun invoke() {
        if (!isValidField(context, contextState, firstValueState.value, expectedFirst)) {
            errorState.value = true
            return
        }
        if (!isValidField(context, contextState, secondValueState.value, expectedSecond)) {
            errorState.value = true
            return
        }
        if (!isValidField(context, contextState, thirdValueState.value, expectedThird)) {
            errorState.value = true
            return
        }
        if (!isValidWithFallback(context, contextState, fourthValueState.value, expectedFourth)) {
            errorState.value = true
            return
        }
        if (!isValidWithFallback(context, contextState, fifthValueState.value, expectedFifth)) {
            errorState.value = true
            return
        }
        // Cleared before launching, so the error reads false while the save is still running;
        // invoke returns without waiting for it.
        errorState.value = false
        scope.launch {
            SettingsScreenHelper.saveSettingsAction(
                preferences,
                firstValueState,
                secondValueState,
                thirdValueState,
                fourthValueState,
                fifthValueState,
                saveState
            )
        }
    }
}
