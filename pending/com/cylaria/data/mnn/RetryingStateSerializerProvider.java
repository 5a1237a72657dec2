/*
 * serializer() hands back the shared ImportExportManager.INSTANCE, typed as rl.b_2.
 */
package com.cylaria.data.mnn;

public final class RetryingStateSerializerProvider {
    public final rl.b_2 serializer() {
        return ImportExportManager.INSTANCE;
    }
}
