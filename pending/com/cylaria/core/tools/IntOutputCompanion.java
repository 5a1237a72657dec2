package com.cylaria.core.tools;

import serialization.Serializer;

public final class IntOutputCompanion {
    /**
     * IntOutput reports this same serializer's descriptor when its value field is missing.
     */
    public final Serializer serializer() {
        return IntOutputSerializer.INSTANCE;
    }
}
