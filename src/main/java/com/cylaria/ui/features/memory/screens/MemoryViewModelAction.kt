package com.cylaria.ui.features.memory.screens;

import androidx.compose.runtime.f1_2;

import callbacks.NullaryFunction;

import com.cylaria.ui.features.memory.viewmodel.MemoryUiState;
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel;
import com.cylaria.util.AppLog;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Both kinds call hideState first, so state is hidden even when the rest of the action does
 * nothing.
 */
public final class MemoryViewModelAction implements NullaryFunction {
    public final int kind;
    public final MemoryViewModel viewModel;
    public final f1_2 state;

    public MemoryViewModelAction(MemoryViewModel viewModel, f1_2 state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                MemoryComposablesKt.hideState(state);
                viewModel.selectMemory(null);
                return Unit.INSTANCE;
            default:
                MemoryComposablesKt.hideState(state);
                MutableStateFlow flow = viewModel.mutableState;
                // With no selected nodes the flow is left untouched and only a debug line is
                // logged.
                if (((MemoryUiState) flow.getValue()).selectedNodes.isEmpty()) {
                    AppLog.debug("MemoryViewModel", "No nodes selected, aborting delete.");
                } else {
                    // compareAndSet retries from a freshly read value until no other writer
                    // changed the state in between, so concurrent updates to other fields are
                    // kept.
                    Object value;
                    // Copy the state, changing only the flag passed as true.
                    while (!flow.compareAndSet(value = flow.getValue(),
                            MemoryUiState.copy(
                                    (MemoryUiState) value, null, null, null,
                                    false, null, null, null, false, false, null,
                                    null, null, false, false, null,
                                    true, null, null, 33488895))) {
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
