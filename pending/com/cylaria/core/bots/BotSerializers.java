/*
 * Hands out the shared BotSerializer instance, the same object on every call.
 */
package com.cylaria.core.bots;

import kotlinx.serialization.KSerializer;

public final class BotSerializers {

    public BotSerializers() {
    }

    public final KSerializer serializer() {
        return BotSerializer.INSTANCE;
    }
}
