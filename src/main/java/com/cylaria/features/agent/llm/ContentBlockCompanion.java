/*
 * Returns the shared ContentBlockSerializer instance from serializer() on every call.
 */
package com.cylaria.features.agent.llm;

import kotlinx.serialization.KSerializer;

public final class ContentBlockCompanion {

    public final KSerializer serializer() {
        return ContentBlockSerializer.INSTANCE;
    }
}
