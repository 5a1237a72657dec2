package com.cylaria.core.tools;

import serialization.Serializer;

public final class AdbCommandResultCompanion {
    /**
     * Returns the static ADBResultDataSerializer.INSTANCE field; nothing is constructed per call.
     */
    public final Serializer serializer() {
        return ADBResultDataSerializer.INSTANCE;
    }
}
