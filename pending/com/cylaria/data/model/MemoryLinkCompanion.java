/*
 * Returns the shared MemoryLinkSerializer.INSTANCE as this type's serializer.
 */
package com.cylaria.data.model;

import rl.KSerializer;

public final class MemoryLinkCompanion {

    public final KSerializer serializer() {
        return MemoryLinkSerializer.INSTANCE;
    }
}
