/*
 * Reads and writes McpRegistryServerResponse as a two-element structure: a required "server"
 * object and an optional, nullable "_meta" string map. Index 0 and index 1 mean the same element
 * in the descriptor, in childSerializers, in deserialize and in serialize, so reordering any one
 * of them breaks the others. Decoding loops over element indexes until the decoder reports it is
 * done, records each element it sees in a bit mask, and rejects input that has no "server".
 * Encoding always writes server, but writes _meta only under the condition checked in serialize.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object McpRegistryServerResponseSerializer : GeneratedSerializer<McpRegistryServerResponse> {
    /**
     * The element names are the keys matched in the input. Only "_meta" is optional, so only its
     * absence is allowed without an error.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpRegistryServerResponse"
    ) {
        val elementSerializers = childSerializers()
        element("server", elementSerializers[0].descriptor)
        element("_meta", elementSerializers[1].descriptor, isOptional = true)
    }


    /**
     * The index-1 serializer is taken from McpRegistryServerResponse's own list and made nullable.
     * If that entry is null, the !! throws.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = McpRegistryServerResponse.childSerializers()
        return arrayOf(
            McpServerJson.serializer(),
            (childSerializers[1]!!.value as KSerializer<Map<String, String>>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): McpRegistryServerResponse {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = McpRegistryServerResponse.childSerializers()
        // Bit mask of the elements read so far
        var bitString0 = 0
        var server: McpServerJson? = null
        var serializers: Map<String, String>? = null
        var isDone = false
        var index: Int
        while (!isDone) {
            // -1 is the decoder's done signal. Keys can arrive in any order, and each one is
            // dispatched by its index.
            index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> isDone = true
                0 -> {
                    // The earlier value is passed in, so a repeated "server" key goes through the
                    // serializer again with the previous result rather than starting from nothing.
                    server = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        0,
                        McpServerJson.serializer(),
                        server
                    )
                    // Bit 1 marks "server" and bit 2 marks "_meta". Only bit 1 is checked after
                    // the loop.
                    bitString0 = bitString0 or 1
                }
                1 -> {
                    serializers = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        childSerializers[1]!!.value as KSerializer<Map<String, String>>,
                        serializers
                    )
                    bitString0 = bitString0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input with only "_meta" leaves the mask at 2, and 2 and 1 is 0, so this throws.
        // A missing "_meta" just leaves serializers null.
        if ((bitString0 and 1) == 0) {
            throw MissingFieldException("server", descriptor.serialName)
        }
        // The bit check above guarantees server was assigned in the loop, which is why !! is used
        // here.
        return McpRegistryServerResponse(server!!, serializers)
    }


    override fun serialize(encoder: Encoder, value: McpRegistryServerResponse) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, McpServerJson.serializer(), value.server)
        // A null map is skipped unless the format asks to encode defaults, in which case it is
        // written as null.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.serializers != null) {
            val childSerializers = McpRegistryServerResponse.childSerializers()
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                childSerializers[1]!!.value as KSerializer<Map<String, String>>,
                value.serializers
            )
        }
        compositeEncoder.endStructure(descriptor)
    }


}
