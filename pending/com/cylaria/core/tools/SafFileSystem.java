/*
 * Hands back the shared ChatRepository.INSTANCE as the serializer, creating nothing.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class SafFileSystem {
    public final Serializer serializer() {
        return ChatRepository.INSTANCE;
    }
}
