package com.cylaria.core.tools;

import serialization.Serializer;

public final class GrepSearchResultCompanion {
    /**
     * Returns the static GrepResultDataSerializer.INSTANCE field; nothing is constructed per call.
     */
    public final Serializer serializer() {
        return GrepResultDataSerializer.INSTANCE;
    }
}
