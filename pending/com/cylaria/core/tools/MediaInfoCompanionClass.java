/*
 * Hands back the shared MediaInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class MediaInfoCompanionClass {
    public final Serializer serializer() {
        return MediaInfoSerializer.INSTANCE;
    }
}
