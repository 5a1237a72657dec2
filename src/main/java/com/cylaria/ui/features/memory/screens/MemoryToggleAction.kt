package com.cylaria.ui.features.memory.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import callbacks.NullaryFunction;

import com.cylaria.ui.features.memory.viewmodel.MemoryUiState;
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel;

import kotlin.Unit;

/**
 * Click callback whose kind picks the action: 0 toggles link mode, 1 toggles selection mode, and
 * any other value exits an active mode or else flips flagState.
 */
public final class MemoryToggleAction implements NullaryFunction {
    public final int kind;
    public final MemoryViewModel viewModel;
    public final State uiStateHolder;
    public final MutableState flagState;

    public MemoryToggleAction(MemoryViewModel memoryViewModel, State state, MutableState flagState, int kind) {
        this.kind = kind;
        this.viewModel = memoryViewModel;
        this.uiStateHolder = state;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                State state = this.uiStateHolder;
                boolean newValue = !((MemoryUiState)state.getValue()).linkMode;
                this.viewModel.setLinkMode(newValue);
                // The state is read again after the setter instead of using newValue, so hideState
                // runs only when the stored state shows link mode off.
                if (!((MemoryUiState)state.getValue()).linkMode) {
                    MemoryComposablesKt.hideState(this.flagState);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                State state = this.uiStateHolder;
                boolean newValue = !((MemoryUiState)state.getValue()).selectionMode;
                this.viewModel.setSelectionMode(newValue);
                if (!((MemoryUiState)state.getValue()).selectionMode) {
                    MemoryComposablesKt.hideState(this.flagState);
                }
                return Unit.INSTANCE;
            }
            default: {
                State state = this.uiStateHolder;
                // Both modes are cleared together when either is on, and the flag is left alone in
                // that case.
                if (((MemoryUiState)state.getValue()).selectionMode || ((MemoryUiState)state.getValue()).linkMode) {
                    MemoryViewModel viewModel = this.viewModel;
                    viewModel.setSelectionMode(false);
                    viewModel.setLinkMode(false);
                    MemoryComposablesKt.hideState(this.flagState);
                    return Unit.INSTANCE;
                }
                MutableState flag = this.flagState;
                // flagState must hold a non-null Boolean, or unboxing throws NullPointerException.
                flag.setValue(!(Boolean)flag.getValue());
                return Unit.INSTANCE;
            }
        }
    }
}
