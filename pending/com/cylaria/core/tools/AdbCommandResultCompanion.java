package com.cylaria.core.tools;

import kotlinx.serialization.KSerializer;

public final class AdbCommandResultCompanion {
    /**
     * Returns the static ADBResultDataSerializer.INSTANCE field; nothing is constructed per call.
     */
    public final KSerializer serializer() {
        return ADBResultDataSerializer.INSTANCE;
    }
}
