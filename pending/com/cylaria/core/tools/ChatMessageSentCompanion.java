/*
 * Hands back the shared MessageSendResultDataSerializer.INSTANCE object, creating nothing per
 * call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatMessageSentCompanion {
    public final Serializer serializer() {
        return MessageSendResultDataSerializer.INSTANCE;
    }
}
