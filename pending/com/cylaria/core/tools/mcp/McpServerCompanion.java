/*
 * Supplies a serializer by returning the shared SaveBotContinuation instance.
 */
package com.cylaria.core.tools.mcp;

import rl.KSerializer;

public final class McpServerCompanion {
    public final KSerializer serializer() {
        return SaveBotContinuation.INSTANCE;
    }
}
