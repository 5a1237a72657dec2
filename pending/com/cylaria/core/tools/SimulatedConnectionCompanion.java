/*
 * Hands back the shared ConnectionResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class SimulatedConnectionCompanion {
    public final Serializer serializer() {
        return ConnectionResultDataSerializer.INSTANCE;
    }
}
