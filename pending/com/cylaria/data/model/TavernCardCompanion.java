/*
 * Returns the shared ModelConfigSummarySerializer.INSTANCE as this type's serializer.
 */
package com.cylaria.data.model;

import rl.KSerializer;

public final class TavernCardCompanion {

    public final KSerializer serializer() {
        return ModelConfigSummarySerializer.INSTANCE;
    }
}
