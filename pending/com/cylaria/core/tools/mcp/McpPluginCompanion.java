/*
 * Supplies a serializer by returning the shared ServerConfigSerializer instance.
 */
package com.cylaria.core.tools.mcp;

import rl.KSerializer;

public final class McpPluginCompanion {
    public final KSerializer serializer() {
        return ServerConfigSerializer.INSTANCE;
    }
}
