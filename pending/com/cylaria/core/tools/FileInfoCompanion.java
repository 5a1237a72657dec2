/*
 * Hands back the shared ExpandToggleLambda.INSTANCE as the serializer, creating nothing.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class FileInfoCompanion {
    public final Serializer serializer() {
        return ExpandToggleLambda.INSTANCE;
    }
}
