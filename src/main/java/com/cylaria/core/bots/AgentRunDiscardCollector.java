/*
 * Used as a flow collector when only the side effects of producing agent run results matter: emit
 * returns Unit at once, so the flow moves on to its next value.
 */
package com.cylaria.core.bots;

import com.cylaria.core.agentrun.AgentRunResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/** Collects emitted agent run results and ignores them. */
public final class AgentRunDiscardCollector implements FlowCollector {
    public static final AgentRunDiscardCollector INSTANCE = new AgentRunDiscardCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits something other than an
        // AgentRunResult, even though the value is never used.
        AgentRunResult agentRunResult = (AgentRunResult) value;
        return Unit.INSTANCE;
    }
}
