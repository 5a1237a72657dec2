/*
 * A no-argument callback that launches ResetEnvironmentCoroutine for kind 0, or
 * DeleteLocalDataCoroutine for any other kind, in viewModelScope, then clears a boolean state
 * flag.
 */
package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LaunchAndClearFlag(
    val viewModel: SettingsViewModel,
    val flagState: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {

            0 -> {
                viewModel.viewModelScope.launch(block = ResetEnvironmentCoroutine(viewModel))
                // launch returns at once, so the flag turns false before the coroutine has run,
                // not after it finishes.
                flagState.value = false
            }

            else -> {
                viewModel.viewModelScope.launch(block = DeleteLocalDataCoroutine(viewModel))
                flagState.value = false
            }
        }
    }
}
