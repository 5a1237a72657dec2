package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatMatchCompanion {
    /**
     * Returns the static ChatFindResultDataSerializer.INSTANCE field; nothing is constructed per
     * call.
     */
    public final Serializer serializer() {
        return ChatFindResultDataSerializer.INSTANCE;
    }
}
