/*
 * Hands back the shared FilePartContentDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ContentChunkCompanion {
    public final Serializer serializer() {
        return FilePartContentDataSerializer.INSTANCE;
    }
}
