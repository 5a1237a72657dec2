/*
 * Hands back the shared ChatInputComponents.INSTANCE as the serializer, creating nothing.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatInputComponentsCompanion {
    public final Serializer serializer() {
        return ChatInputComponents.INSTANCE;
    }
}
