/*
 * Returns the shared ToolDefSerializer instance from serializer() on every call.
 */
package com.cylaria.features.agent.llm;

import kotlinx.serialization.KSerializer;

public final class StreamEventCompanion {

    public final KSerializer serializer() {
        return ToolDefSerializer.INSTANCE;
    }
}
