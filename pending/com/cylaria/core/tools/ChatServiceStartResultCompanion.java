package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatServiceStartResultCompanion {
    /**
     * ChatServiceStartResult reports this serializer's descriptor when success is missing.
     */
    public final Serializer serializer() {
        return ChatServiceStartResultSerializer.INSTANCE;
    }
}
