/*
 * serializer() hands back the shared AIToolSerializer.INSTANCE, typed as rl.b_2.
 */
package com.cylaria.data.model;

public final class MemoryTagSerializerProvider {
    public final rl.b_2 serializer() {
        return AIToolSerializer.INSTANCE;
    }
}
