/*
 * serializer() returns whatever McpRepositorySerializer.INSTANCE holds, typed as a KSerializer.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel;

import serialization.KSerializer;

public final class HeaderSerializer {
    public final KSerializer serializer() {
        return McpRepositorySerializer.INSTANCE;
    }
}
