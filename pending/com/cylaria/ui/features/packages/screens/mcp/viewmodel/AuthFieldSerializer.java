/*
 * serializer() hands back the McpRegistryResponseSerializer.INSTANCE value, typed as a
 * KSerializer.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel;

import serialization.KSerializer;

public final class AuthFieldSerializer {
    public final KSerializer serializer() {
        return McpRegistryResponseSerializer.INSTANCE;
    }
}
