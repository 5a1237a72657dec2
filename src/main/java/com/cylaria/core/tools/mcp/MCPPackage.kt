package com.cylaria.core.tools.mcp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/** A server's configuration with the tools it offers, as [MCPPackageSerializer] writes it. */
@Serializable(with = MCPPackageSerializer::class)
data class MCPPackage(val serverConfig: McpServerEntry, val mcpTools: List<McpToolInfo> = emptyList()) {
    /** The decoding constructor: bit 0 of [seen] is serverConfig (required), bit 1 mcpTools. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    constructor(seen: Int, serverConfig: McpServerEntry?, mcpTools: List<*>?) : this(
        serverConfig.takeIf { seen and 1 != 0 } ?: run { throwMissingFieldException(seen, 1, MCPPackageSerializer.descriptor); serverConfig!! },
        if (seen and 2 == 0) emptyList() else mcpTools!!.map { it as McpToolInfo },
    )

    companion object {
        /** The element serializers in descriptor order. */
        val childSerializers: Array<Lazy<KSerializer<*>>> =
            arrayOf(lazy { McpServerEntry.serializer() }, lazy { ListSerializer(McpToolInfo.serializer()) })
    }
}
