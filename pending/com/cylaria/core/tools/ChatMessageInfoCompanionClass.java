/*
 * Hands back the shared ChatMessageInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatMessageInfoCompanionClass {
    public final Serializer serializer() {
        return ChatMessageInfoSerializer.INSTANCE;
    }
}
