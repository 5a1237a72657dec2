/*
 * Returns the single ActionGateDecisionSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain.ledger;

public final class BalanceCompanion {
    public final rl.b_2 serializer() {
        return ActionGateDecisionSerializer.INSTANCE;
    }
}
