/*
 * Hands back the shared RelevantMemoriesSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class RelevantMemoriesCompanion {
    public final Serializer serializer() {
        return RelevantMemoriesSerializer.INSTANCE;
    }
}
