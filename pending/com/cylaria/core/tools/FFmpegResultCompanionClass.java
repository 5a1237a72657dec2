/*
 * Hands back the shared FFmpegResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class FFmpegResultCompanionClass {
    public final Serializer serializer() {
        return FFmpegResultDataSerializer.INSTANCE;
    }
}
