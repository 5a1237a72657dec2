/*
 * serializer() returns whatever BulletItem.INSTANCE holds, typed as a KSerializer.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel;

import serialization.KSerializer;

public final class ServerConfigSerializer {
    public final KSerializer serializer() {
        return BulletItem.INSTANCE;
    }
}
