package com.cylaria.core.tools;

import serialization.Serializer;

public final class ToolPackageStateCompanion {
    /**
     * Returns the static ToolPackageStateSerializer.instance field; nothing is constructed per
     * call.
     */
    public final Serializer serializer() {
        return ToolPackageStateSerializer.instance;
    }
}
