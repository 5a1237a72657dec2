/*
 * Hands back the shared ValueSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ValueCompanion {
    public final Serializer serializer() {
        return ValueSerializer.INSTANCE;
    }
}
