/*
 * Returns ServerStatusSerializer.INSTANCE from serializer(), reading that same static field on
 * every call.
 */
package com.cylaria.data.mcp;

import serialization.KSerializer;

public final class McpSerializerHolderF {

    public final KSerializer serializer() {
        return ServerStatusSerializer.INSTANCE;
    }
}
