package com.cylaria.core.tools;

import serialization.Serializer;

public final class MemoryLinkCompanion {
    /**
     * Returns the static MemoryLinkSerializer.INSTANCE field; nothing is constructed per call.
     */
    public final Serializer serializer() {
        return MemoryLinkSerializer.INSTANCE;
    }
}
