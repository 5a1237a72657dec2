/*
 * Returns the single WatchFireSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain.ledger;

public final class AccountCompanion {
    public final rl.b_2 serializer() {
        return WatchFireSerializer.INSTANCE;
    }
}
