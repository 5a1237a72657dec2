/*
 * Returns the single LedgerCommitSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain.ledger;

public final class SnapshotCompanion {
    public final rl.b_2 serializer() {
        return LedgerCommitSerializer.INSTANCE;
    }
}
