/*
 * Returns the single WatchDefinitionSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain.ledger;

public final class TransferCompanion {
    public final rl.b_2 serializer() {
        return WatchDefinitionSerializer.INSTANCE;
    }
}
