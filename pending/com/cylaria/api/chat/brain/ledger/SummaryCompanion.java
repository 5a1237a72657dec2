/*
 * Returns the single ProvenanceSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain.ledger;

public final class SummaryCompanion {
    public final rl.b_2 serializer() {
        return ProvenanceSerializer.INSTANCE;
    }
}
