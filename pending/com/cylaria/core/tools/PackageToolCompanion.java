/*
 * Hands back the shared PackageToolSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class PackageToolCompanion {
    public final Serializer serializer() {
        return PackageToolSerializer.INSTANCE;
    }
}
