/*
 * Returns the shared ImageSourceSerializer instance from serializer() on every call.
 */
package com.cylaria.features.agent.llm;

import kotlinx.serialization.KSerializer;

public final class ResponseCompanion {

    public final KSerializer serializer() {
        return ImageSourceSerializer.INSTANCE;
    }
}
