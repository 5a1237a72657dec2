/*
 * Hands back the shared ChatSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatSerializerCompanion {
    public final Serializer serializer() {
        return ChatSerializer.INSTANCE;
    }
}
