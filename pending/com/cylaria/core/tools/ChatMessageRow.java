/*
 * Hands back the shared BinaryFileContentDataSerializer.INSTANCE object, creating nothing per
 * call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ChatMessageRow {
    public final Serializer serializer() {
        return BinaryFileContentDataSerializer.INSTANCE;
    }
}
