/*
 * Returns the shared MessagesResponseSerializer instance from serializer() on every call.
 */
package com.cylaria.features.agent.llm;

import kotlinx.serialization.KSerializer;

public final class ToolCallCompanion {

    public final KSerializer serializer() {
        return MessagesResponseSerializer.INSTANCE;
    }
}
