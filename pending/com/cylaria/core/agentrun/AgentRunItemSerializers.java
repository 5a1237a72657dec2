/*
 * Hands out the shared AgentRunResultSerializer instance, the same object on every call.
 */
package com.cylaria.core.agentrun;

import kotlinx.serialization.KSerializer;

public final class AgentRunItemSerializers {

    public AgentRunItemSerializers() {
    }

    public final KSerializer serializer() {
        return AgentRunResultSerializer.instance;
    }
}
