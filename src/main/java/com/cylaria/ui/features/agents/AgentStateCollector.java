/*
 * Flow collector bound to an AgentsViewModel that reacts to each emitted Map according to kind.
 * Kind 0 replaces the sessions list in the view model's mutableState with
 * AgentsViewModel.sortedSessions applied to the map's values. Any other kind ignores the map's
 * contents and calls refreshAgents.
 */
package com.cylaria.ui.features.agents;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AgentStateCollector implements FlowCollector {
    public final AgentsViewModel viewModel;
    public final int kind;

    public AgentStateCollector(AgentsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit;
        switch (this.kind) {
            case 0: {
                Map map = (Map) value;
                MutableStateFlow mutableStateFlow = this.viewModel.mutableState;
                // value must be a Map and the state must hold an AgentSessionsUiState, or these
                // casts throw.
                AgentSessionsUiState agentSessionsUiState = (AgentSessionsUiState) mutableStateFlow.getValue();
                Iterable agents = (Iterable) map.values();
                // copy keeps agents, loading, installation-check and error as they are in the
                // current value; only the sessions list changes.
                Object updated = agentSessionsUiState.copy(AgentsViewModel.sortedSessions(map.values()), agentSessionsUiState.getAgents(), agentSessionsUiState.isLoading(), agentSessionsUiState.isCheckingInstallations(), agentSessionsUiState.getError());
                mutableStateFlow.setValue(updated);
                unit = Unit.INSTANCE;
                break;
            }
            default: {
                Map map = (Map) value;
                this.viewModel.refreshAgents();
                unit = Unit.INSTANCE;
                break;
            }
        }
        // Returns Unit directly, so emit never suspends.
        return unit;
    }
}
