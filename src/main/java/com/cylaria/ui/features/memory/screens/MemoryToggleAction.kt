/*
 * Toggles link mode, selection mode or a separate boolean flag when invoked as a no-argument
 * callback, and kind picks which. The view model is changed only through its setters, while
 * uiStateHolder is only read. flagState is either flipped directly or passed to hideState.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import callbacks.NullaryFunction

import com.cylaria.ui.features.memory.viewmodel.MemoryUiState
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel

class MemoryToggleAction(
    val viewModel: MemoryViewModel,
    val uiStateHolder: State<MemoryUiState>,
    val flagState: MutableState<Boolean>,
    val kind: Int,
) : NullaryFunction {

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val state = this.uiStateHolder
                val newValue = !state.value.isLinkMode
                this.viewModel.setLinkMode(newValue)
                // This reads the holder again after setLinkMode, so hideState runs only if the
                // holder already reports link mode off at that point.
                if (!state.value.isLinkMode) {
                    hideState(this.flagState)
                }
                return Unit
            }
            1 -> {
                val state = this.uiStateHolder
                // This works the same way as kind 0, but for selection mode; the second read
                // decides whether hideState runs.
                val newValue = !state.value.isSelectionMode
                this.viewModel.setSelectionMode(newValue)
                if (!state.value.isSelectionMode) {
                    hideState(this.flagState)
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 lands here. If either mode is on, both are cleared
                // and the flag goes to hideState, and only when both are off is the flag flipped.
                val state = this.uiStateHolder
                if (state.value.isSelectionMode || state.value.isLinkMode) {
                    val viewModel = this.viewModel
                    viewModel.setSelectionMode(false)
                    viewModel.setLinkMode(false)
                    hideState(this.flagState)
                    return Unit
                }
                val flag = this.flagState
                flag.value = !flag.value
                return Unit
            }
        }
    }
}
