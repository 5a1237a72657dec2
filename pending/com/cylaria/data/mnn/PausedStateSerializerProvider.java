/*
 * serializer() hands back the shared MnnModelSerializer.INSTANCE, typed as rl.b_2.
 */
package com.cylaria.data.mnn;

public final class PausedStateSerializerProvider {
    public final rl.b_2 serializer() {
        return MnnModelSerializer.INSTANCE;
    }
}
