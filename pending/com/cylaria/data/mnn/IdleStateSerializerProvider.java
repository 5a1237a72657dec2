/*
 * serializer() hands back the shared MsRepoInfoSerializer.INSTANCE, typed as rl.b_2.
 */
package com.cylaria.data.mnn;

public final class IdleStateSerializerProvider {
    public final rl.b_2 serializer() {
        return MsRepoInfoSerializer.INSTANCE;
    }
}
