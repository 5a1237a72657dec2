/*
 * Returns the single BeliefEntrySerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain.ledger;

public final class LedgerEntryCompanion {
    public final rl.b_2 serializer() {
        return BeliefEntrySerializer.INSTANCE;
    }
}
