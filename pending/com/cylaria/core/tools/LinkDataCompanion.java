/*
 * Hands back the shared LinkDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class LinkDataCompanion {
    public final Serializer serializer() {
        return LinkDataSerializer.INSTANCE;
    }
}
