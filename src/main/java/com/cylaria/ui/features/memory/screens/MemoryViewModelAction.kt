package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState

import callbacks.NullaryFunction

import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import com.cylaria.util.AppLog

import kotlinx.coroutines.flow.update

/**
 * Both kinds call hideState first, so state is hidden even when the rest of the action does
 * nothing.
 */
class MemoryViewModelAction(
    val viewModel: MemoryViewModel,
    val state: MutableState<Boolean>,
    val kind: Int,
) : NullaryFunction {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                hideState(state)
                viewModel.selectMemory(null)
                return Unit
            }
            else -> {
                hideState(state)
                val flow = viewModel.mutableState
                // With no selected nodes the flow is left untouched and only a debug line is
                // logged.
                if (flow.value.selectedNodeIds.isEmpty()) {
                    AppLog.debug("MemoryViewModel", "No nodes selected, aborting delete.")
                } else {
                    // update retries from a freshly read value until no other writer changed the
                    // state in between, so concurrent updates to other fields are kept.
                    // Copy the state, changing only the flag passed as true.
                    flow.update { it.copy(showSelectionDialog = true) }
                }
                return Unit
            }
        }
    }
}
