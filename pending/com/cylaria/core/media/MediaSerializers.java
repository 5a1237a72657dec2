/*
 * Hands out the shared MediaGenEntrySerializer instance, the same object on every call.
 */
package com.cylaria.core.media;

import kotlinx.serialization.KSerializer;

public final class MediaSerializers {

    public MediaSerializers() {
    }

    public final KSerializer serializer() {
        return MediaGenEntrySerializer.INSTANCE;
    }
}
