/*
 * Hands back the shared AppOperationDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class DocumentConverter {
    public final Serializer serializer() {
        return AppOperationDataSerializer.INSTANCE;
    }
}
