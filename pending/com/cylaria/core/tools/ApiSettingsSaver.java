package com.cylaria.core.tools;

import serialization.Serializer;

public final class ApiSettingsSaver {
    /**
     * BoolOutput reports this same serializer's descriptor when its value field is missing.
     */
    public final Serializer serializer() {
        return LoadStateMapping.INSTANCE;
    }
}
