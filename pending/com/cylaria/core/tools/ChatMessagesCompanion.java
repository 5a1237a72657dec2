/*
 * Hands back the shared ChatMessagesResultDataSerializer.INSTANCE object, creating nothing per
 * call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatMessagesCompanion {
    public final Serializer serializer() {
        return ChatMessagesResultDataSerializer.INSTANCE;
    }
}
