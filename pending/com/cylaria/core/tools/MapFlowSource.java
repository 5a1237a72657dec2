/*
 * Hands back the shared FindFilesResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class MapFlowSource {
    public final Serializer serializer() {
        return FindFilesResultDataSerializer.INSTANCE;
    }
}
