/*
 * Hands back the shared ChatSessionHolder.INSTANCE as the serializer, creating nothing.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatSessionHolderCompanion {
    public final Serializer serializer() {
        return ChatSessionHolder.INSTANCE;
    }
}
