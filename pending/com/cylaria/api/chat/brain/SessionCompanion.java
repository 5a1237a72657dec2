/*
 * Returns the single TwMemoryEntrySerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain;

public final class SessionCompanion {
    public final rl.b_2 serializer() {
        return TwMemoryEntrySerializer.INSTANCE;
    }
}
