/*
 * Hands back the shared BinaryResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class BinaryResultDataCompanion {
    public final Serializer serializer() {
        return BinaryResultDataSerializer.INSTANCE;
    }
}
