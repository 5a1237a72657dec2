package com.cylaria.core.tools;

import serialization.Serializer;

public final class ToolPackageStateCompanion {
    /**
     * Returns the static ToolPackageStateSerializer.INSTANCE field; nothing is constructed per
     * call.
     */
    public final Serializer serializer() {
        return ToolPackageStateSerializer.INSTANCE;
    }
}
