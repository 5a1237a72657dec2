/*
 * Supplies the McpTransportType serializer by reading it through the cached Lazy delegate, so
 * later calls reuse one value.
 */
package com.cylaria.core.tools.mcp;

import kotlin.Lazy;

import rl.KSerializer;

public final class McpTransportTypeCompanion {
    public final KSerializer serializer() {
        return (KSerializer)((Lazy)McpTransportType.$cachedSerializer$delegate).getValue();
    }
}
