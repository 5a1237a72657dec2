/*
 * Hands back the shared FileApplyResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class DiffResultCompanion {
    public final Serializer serializer() {
        return FileApplyResultDataSerializer.INSTANCE;
    }
}
