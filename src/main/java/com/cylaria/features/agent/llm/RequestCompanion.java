/*
 * Returns the shared CacheControlSerializer instance from serializer() on every call.
 */
package com.cylaria.features.agent.llm;

import kotlinx.serialization.KSerializer;

public final class RequestCompanion {

    public final KSerializer serializer() {
        return CacheControlSerializer.INSTANCE;
    }
}
