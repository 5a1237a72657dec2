/*
 * Hands back the shared ToolPackageSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ToolPackageCompanion {
    public final Serializer serializer() {
        return ToolPackageSerializer.INSTANCE;
    }
}
