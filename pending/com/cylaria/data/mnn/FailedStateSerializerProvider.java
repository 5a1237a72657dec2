/*
 * serializer() hands back the shared MsResponseDataSerializer.INSTANCE, typed as rl.b_2.
 */
package com.cylaria.data.mnn;

public final class FailedStateSerializerProvider {
    public final rl.b_2 serializer() {
        return MsResponseDataSerializer.INSTANCE;
    }
}
