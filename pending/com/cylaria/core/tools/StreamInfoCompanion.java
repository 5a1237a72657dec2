/*
 * Hands back the shared FFmpegStreamInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class StreamInfoCompanion {
    public final Serializer serializer() {
        return FFmpegStreamInfoSerializer.INSTANCE;
    }
}
