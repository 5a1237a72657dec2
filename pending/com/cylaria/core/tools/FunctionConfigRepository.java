/*
 * Hands back the shared NotificationSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class FunctionConfigRepository {
    public final Serializer serializer() {
        return NotificationSerializer.INSTANCE;
    }
}
