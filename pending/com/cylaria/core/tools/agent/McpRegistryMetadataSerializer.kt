/*
 * Hand-written kotlinx serializer for McpRegistryMetadata that maps nextCursor to index 0 and
 * count to index 1. On write, a field is left out while it equals its default (null cursor, zero
 * count) unless the format requests defaults. On read, absent keys keep those same defaults.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object McpRegistryMetadataSerializer : GeneratedSerializer<McpRegistryMetadata> {
    /**
     * Both elements are optional, so metadata missing either key still decodes.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.McpRegistryMetadata", this, 2).apply {
            addElement("nextCursor", true)
            addElement("count", true)
        }

    override fun serialize(encoder: Encoder, value: McpRegistryMetadata) {
        val output = encoder.beginStructure(descriptor)
        val nextCursor = value.nextCursor
        // When defaults are off, a null cursor is skipped; when they are on, it is written as an
        // explicit null through the nullable String path.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || (nextCursor != null)) {
            output.encodeNullableSerializableElement(
                descriptor, 0, String.serializer(), nextCursor
            )
        }
        val count = value.count
        // Example: count 0 with defaults off emits no count key, while count 3 always emits it.
        if ((output.shouldEncodeElementDefault(descriptor, 1)) || (count != 0)) {
            output.encodeIntElement(descriptor, 1, count)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): McpRegistryMetadata {
        var cursor: String? = null
        var count = 0
        var flags = 0
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // The nullable path accepts an explicit null for nextCursor, and the value
                    // decoded so far is passed in as the previous value.
                    cursor = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        cursor
                    )
                    flags = flags or 1
                }

                1 -> {
                    count = input.decodeIntElement(descriptor, 1)
                    flags = flags or 2
                }

                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        // Example: input holding only count 5 yields McpRegistryMetadata(null, 5).
        return McpRegistryMetadata(cursor, count)
    }

    /**
     * The element serializers in descriptor order: a nullable String, then an Int.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, Int.serializer())
}
