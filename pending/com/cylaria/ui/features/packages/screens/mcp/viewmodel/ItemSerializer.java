/*
 * serializer() returns whatever McpPackageSerializer.INSTANCE holds, typed as a KSerializer.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel;

import serialization.KSerializer;

public final class ItemSerializer {
    public final KSerializer serializer() {
        return McpPackageSerializer.INSTANCE;
    }
}
