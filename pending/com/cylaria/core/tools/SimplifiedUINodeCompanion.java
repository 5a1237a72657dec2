/*
 * Hands back the shared SimplifiedUINodeSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class SimplifiedUINodeCompanion {
    public final Serializer serializer() {
        return SimplifiedUINodeSerializer.INSTANCE;
    }
}
