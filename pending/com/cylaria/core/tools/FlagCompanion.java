/*
 * Hands back the shared FlagSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class FlagCompanion {
    public final Serializer serializer() {
        return FlagSerializer.INSTANCE;
    }
}
