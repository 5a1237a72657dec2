/*
 * Hands back the shared FileContentDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class FileContentCompanion {
    public final Serializer serializer() {
        return FileContentDataSerializer.INSTANCE;
    }
}
