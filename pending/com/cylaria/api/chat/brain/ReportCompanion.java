/*
 * Returns the single TwBrainInsightsDataSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain;

public final class ReportCompanion {
    public final rl.b_2 serializer() {
        return TwBrainInsightsDataSerializer.INSTANCE;
    }
}
