/*
 * Returns the shared MemoryRepository.INSTANCE as this type's serializer.
 */
package com.cylaria.data.model;

import rl.KSerializer;

public final class ThemeLinkCompanion {

    public final KSerializer serializer() {
        return MemoryRepository.INSTANCE;
    }
}
