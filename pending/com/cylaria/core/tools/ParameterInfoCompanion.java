/*
 * Hands back the shared ParameterInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ParameterInfoCompanion {
    public final Serializer serializer() {
        return ParameterInfoSerializer.INSTANCE;
    }
}
