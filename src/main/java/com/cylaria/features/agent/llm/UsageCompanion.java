/*
 * Hands out the shared UsageSerializer instance for Usage values.
 */
package com.cylaria.features.agent.llm;

import kotlinx.serialization.KSerializer;

public final class UsageCompanion {

    public final KSerializer<Usage> serializer() {
        return UsageSerializer.INSTANCE;
    }
}
