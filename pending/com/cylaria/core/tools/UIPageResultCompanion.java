/*
 * Hands back the shared UIPageResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class UIPageResultCompanion {
    public final Serializer serializer() {
        return UIPageResultDataSerializer.INSTANCE;
    }
}
