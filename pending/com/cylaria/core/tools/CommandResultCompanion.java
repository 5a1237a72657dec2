/*
 * Hands back the shared UIActionResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class CommandResultCompanion {
    public final Serializer serializer() {
        return UIActionResultDataSerializer.INSTANCE;
    }
}
