/*
 * Provides one shared FlowCollector that holds no state: emit casts each value to AgentRunResult
 * and returns Unit.INSTANCE at once, so collecting a flow with INSTANCE just drains it.
 */
package com.cylaria.ui.features.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.cylaria.core.agentrun.AgentRunResult;

// Collects agent run results without acting on them.
public final class AgentRunSink implements FlowCollector {
    public static final AgentRunSink INSTANCE = new AgentRunSink();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        AgentRunResult result = (AgentRunResult) obj;
        return Unit.INSTANCE;
    }
}
