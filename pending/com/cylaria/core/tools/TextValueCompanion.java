/*
 * Hands back the shared StringResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class TextValueCompanion {
    public final Serializer serializer() {
        return StringResultDataSerializer.INSTANCE;
    }
}
