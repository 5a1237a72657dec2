/*
 * Hands back the shared PackageToolParameterSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class SwipeItem {
    public final Serializer serializer() {
        return PackageToolParameterSerializer.INSTANCE;
    }
}
