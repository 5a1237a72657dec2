/*
 * Returns the single BeliefProjectionSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain.ledger;

public final class JournalCompanion {
    public final rl.b_2 serializer() {
        return BeliefProjectionSerializer.INSTANCE;
    }
}
