/*
 * serializer() hands back the shared ChatDatabaseHolder.INSTANCE, typed as rl.b_2.
 */
package com.cylaria.data.mnn;

/**
 * 下载已取消
 */
public final class CancelledStateSerializerProvider {
    public final rl.b_2 serializer() {
        return ChatDatabaseHolder.INSTANCE;
    }
}
