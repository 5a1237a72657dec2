/*
 * Applies a batch of optional integer settings to Compose state holders, then launches preference
 * saves in the given coroutine scope. Each argument maps by position to one state, and a null
 * leaves that state untouched.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * As a six-argument function type, an instance can be passed wherever such a callback is expected;
 * extraState is never written here, only handed to the save step.
 */
class SettingsStateUpdater(
    private val paletteState: MutableState<Int>,
    private val densityState: MutableState<Int>,
    private val fontScaleState: MutableState<Int>,
    private val spacingState: MutableState<Int>,
    private val radiusState: MutableState<Int>,
    private val elevationState: MutableState<Int>,
    private val extraState: MutableState<Int>,
    private val preferencesManager: PreferencesManager,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
) : (Int?, Int?, Int?, Int?, Int?, Int?) -> Unit {

  /**
   * Example: invoke(null, 3, null, 5, null, null) sets density to 3 and spacing to 5, and the
   * single-value save launches with 3.
   */
  override fun invoke(p1: Int?, p2: Int?, p3: Int?, p4: Int?, p5: Int?, p6: Int?) {
    p1?.let { paletteState.value = it }
    p2?.let { densityState.value = it }
    p3?.let { fontScaleState.value = it }
    p4?.let { spacingState.value = it }
    p5?.let { radiusState.value = it }
    p6?.let { elevationState.value = it }
    // Persist the first value that was supplied
    (p1 ?: p2 ?: p3 ?: p4 ?: p5 ?: p6)?.let { value ->
      scope.launch(block = SetIntPreferenceLambda(preferencesManager, value))
    }
    // Runs on every call, even when all six arguments are null, and receives the raw arguments
    // rather than the updated states.
    launchWithCallback(
        scope,
        onDone,
        SaveAllPreferencesLambda(
            p1,
            p2,
            p3,
            p4,
            p5,
            p6,
            extraState,
            preferencesManager,
        ),
    )
  }
}
