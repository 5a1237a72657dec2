/*
 * Serializes and deserializes MCPMarketViewModel.McpRegistryResponse with kotlinx.serialization as
 * a structure of two optional elements: index 0 holds the server list and index 1 holds the
 * nullable metadata. The descriptor, childSerializers, deserialize and serialize all rely on this
 * index order, so adding or reordering an element means changing all four together. Decoding fills
 * an absent element with an empty list or null. Encoding skips an element that holds that default
 * unless the encoder asks for defaults.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object McpRegistryResponseSerializer : GeneratedSerializer<MCPMarketViewModel.McpRegistryResponse> {

    /**
     * Built on first use and then shared by childSerializers, deserialize and serialize, so all
     * three use one list serializer instance.
     */
    private val serversSerializer: KSerializer<List<McpServerResponse>> by lazy {
        ListSerializer(McpServerResponse.serializer())
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpRegistryResponse",
        this,
        2
    ).apply {
        // The true flag marks each element as optional, so input that omits it still decodes.
        addElement("servers", true)
        addElement("metadata", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(serversSerializer, RegistryMetadata.serializer().nullable)

    override fun deserialize(decoder: Decoder): MCPMarketViewModel.McpRegistryResponse {
        val input = decoder.beginStructure(descriptor)
        var servers: List<McpServerResponse>? = null
        var metadata: RegistryMetadata? = null
        var reading = true
        while (reading) {
            // Elements are read in whatever order the input gives them, and any index other than 0
            // or 1 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> servers = input.decodeSerializableElement(descriptor, 0, serversSerializer, servers)
                1 -> metadata = input.decodeNullableSerializableElement(
                    descriptor, 1, RegistryMetadata.serializer(), metadata
                )
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Missing fields fall back to their defaults
        return MCPMarketViewModel.McpRegistryResponse(servers ?: emptyList(), metadata)
    }

    override fun serialize(encoder: Encoder, value: MCPMarketViewModel.McpRegistryResponse) {
        val output = encoder.beginStructure(descriptor)
        // With encodeDefaults off, a response with no servers writes no servers key, while a
        // response with a single server writes a one-item list.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.servers != emptyList<McpServerResponse>()) {
            output.encodeSerializableElement(descriptor, 0, serversSerializer, value.servers)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.metadata != null) {
            output.encodeNullableSerializableElement(descriptor, 1, RegistryMetadata.serializer(), value.metadata)
        }
        output.endStructure(descriptor)
    }
}
