package com.cylaria.core.tools;

import serialization.Serializer;

public final class FileStatusCompanion {
    /**
     * Returns the static FileExistsDataSerializer.INSTANCE field; nothing is constructed per call.
     */
    public final Serializer serializer() {
        return FileExistsDataSerializer.INSTANCE;
    }
}
