/*
 * Returns AgentRunStatus's serializer, built on the first call through its shared Lazy holder and
 * reused after that.
 */
package com.cylaria.core.agentrun;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class AgentRunLazySerializers {

    public AgentRunLazySerializers() {
    }

    public final KSerializer serializer() {
        return (KSerializer) (((Lazy) AgentRunStatus.serializerLazy).getValue());
    }
}
