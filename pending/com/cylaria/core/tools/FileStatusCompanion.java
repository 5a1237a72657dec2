package com.cylaria.core.tools;

import serialization.Serializer;

public final class FileStatusCompanion {
    /**
     * Returns the static FileExistsDataSerializer.instance field; nothing is constructed per call.
     */
    public final Serializer serializer() {
        return FileExistsDataSerializer.instance;
    }
}
