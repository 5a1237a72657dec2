/*
 * Hands out the shared TranscriptEntrySerializer instance, the same object on every call.
 */
package com.cylaria.core.agentrun;

import kotlinx.serialization.KSerializer;

public final class AgentRunRefSerializers {

    public AgentRunRefSerializers() {
    }

    public final KSerializer serializer() {
        return TranscriptEntrySerializer.INSTANCE;
    }
}
