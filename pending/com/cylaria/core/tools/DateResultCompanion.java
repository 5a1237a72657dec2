/*
 * Hands back the shared DateResultSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class DateResultCompanion {
    public final Serializer serializer() {
        return DateResultSerializer.INSTANCE;
    }
}
