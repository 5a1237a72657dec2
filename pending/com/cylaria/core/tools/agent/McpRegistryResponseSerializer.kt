/*
 * Hand-written kotlinx serializer for McpRegistryResponse, where index 0 is the servers list and
 * index 1 is the optional metadata object, which is handled by McpRegistryMetadataSerializer. The
 * list serializer is not built here. serialize, deserialize and childSerializers all read it from
 * slot 0 of McpRegistryResponse.childSerializers and cast it. An empty servers list and null
 * metadata are left out on write unless defaults are requested, and they are restored on read when
 * their keys are absent.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object McpRegistryResponseSerializer : GeneratedSerializer<McpRegistryResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.McpRegistryResponse", this, 2).apply {
            addElement("servers", true)
            addElement("metadata", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: McpRegistryResponse) {
        val output = encoder.beginStructure(descriptor)
        val servers = value.servers
        // List equality compares contents, so any empty list counts as the default and is left out
        // when defaults are off.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || (servers != emptyList<McpRegistryServer>())) {
            output.encodeSerializableElement(
                descriptor, 0,
                McpRegistryResponse.childSerializers[0]!!.value as KSerializer<List<McpRegistryServer>>,
                servers
            )
        }
        val metadata = value.metadata
        // Metadata that is present is written as a nested structure by
        // McpRegistryMetadataSerializer; a null is written only when the format encodes defaults.
        if ((output.shouldEncodeElementDefault(descriptor, 1)) || (metadata != null)) {
            output.encodeNullableSerializableElement(
                descriptor, 1, McpRegistryMetadataSerializer, metadata
            )
        }
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): McpRegistryResponse {
        var servers: List<McpRegistryServer>? = null
        var metadata: McpRegistryMetadata? = null
        var flags = 0
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // The unchecked cast relies on slot 0 of McpRegistryResponse.childSerializers
                    // holding a serializer for List<McpRegistryServer>; the value decoded so far
                    // is passed in as the previous value.
                    servers = input.decodeSerializableElement(
                        descriptor,
                        0,
                        McpRegistryResponse.childSerializers[0]!!.value as KSerializer<List<McpRegistryServer>>,
                        servers
                    )
                    flags = flags or 1
                }

                1 -> {
                    // An explicit null metadata value decodes to null, the same as an absent key.
                    metadata = input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        McpRegistryMetadataSerializer,
                        metadata
                    )
                    flags = flags or 2
                }

                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        // Example: input {"metadata":{"count":0}} yields an empty server list and
        // McpRegistryMetadata(null, 0).
        return McpRegistryResponse(servers ?: emptyList<McpRegistryServer>(), metadata)
    }

    /**
     * This must list the same serializers, in the same order, that serialize and deserialize use
     * for indices 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        McpRegistryResponse.childSerializers[0]!!.value,
        McpRegistryMetadataSerializer.nullable
    )
}
