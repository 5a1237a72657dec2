/*
 * Hands back the shared NotificationDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class NotificationListCompanion {
    public final Serializer serializer() {
        return NotificationDataSerializer.INSTANCE;
    }
}
