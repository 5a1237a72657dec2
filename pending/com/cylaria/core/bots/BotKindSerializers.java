/*
 * Hands out the shared ScheduleSerializer instance, the same object on every call.
 */
package com.cylaria.core.bots;

import kotlinx.serialization.KSerializer;

public final class BotKindSerializers {

    public BotKindSerializers() {
    }

    public final KSerializer serializer() {
        return ScheduleSerializer.instance;
    }
}
