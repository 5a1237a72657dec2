/*
 * Hands back the shared ChatListResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatListCompanionClass {
    public final Serializer serializer() {
        return ChatListResultDataSerializer.INSTANCE;
    }
}
