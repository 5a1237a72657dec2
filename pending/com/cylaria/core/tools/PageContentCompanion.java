package com.cylaria.core.tools;

import serialization.Serializer;

public final class PageContentCompanion {
    /**
     * Returns the static VisitWebResultDataSerializer.INSTANCE field; nothing is constructed per
     * call.
     */
    public final Serializer serializer() {
        return VisitWebResultDataSerializer.INSTANCE;
    }
}
