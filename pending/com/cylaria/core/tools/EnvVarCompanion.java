/*
 * Hands back the shared EnvVarSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class EnvVarCompanion {
    public final Serializer serializer() {
        return EnvVarSerializer.INSTANCE;
    }
}
