/*
 * Hands back the shared UIStateInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ImportExportManager {
    public final Serializer serializer() {
        return UIStateInfoSerializer.INSTANCE;
    }
}
