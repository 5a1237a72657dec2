/*
 * Hands out the shared BotRoleSerializer instance, the same object on every call.
 */
package com.cylaria.core.bots;

import kotlinx.serialization.KSerializer;

public final class BotRoleSerializers {

    public BotRoleSerializers() {
    }

    public final KSerializer serializer() {
        return BotRoleSerializer.INSTANCE;
    }
}
