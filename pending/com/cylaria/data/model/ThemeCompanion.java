/*
 * Returns the shared ModelConfigDataSerializer.INSTANCE as this type's serializer.
 */
package com.cylaria.data.model;

import rl.KSerializer;

public final class ThemeCompanion {

    public final KSerializer serializer() {
        return ModelConfigDataSerializer.INSTANCE;
    }
}
