/*
 * Hands back the shared ClearPreferencesSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ClearPreferencesLambda {
    public final Serializer serializer() {
        return ClearPreferencesSerializer.INSTANCE;
    }
}
