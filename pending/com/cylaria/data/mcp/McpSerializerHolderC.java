/*
 * Returns ServerConfigSerializer.INSTANCE from serializer(), reading that same static field on
 * every call.
 */
package com.cylaria.data.mcp;

import serialization.KSerializer;

public final class McpSerializerHolderC {
    public final KSerializer serializer() {
        return ServerConfigSerializer.INSTANCE;
    }
}
