/*
 * Converts McpServerMeta, which holds four nullable fields (three strings and one Boolean), to and
 * from a structured format. Every element is optional and defaults to null, so serialize omits
 * nulls unless the format encodes defaults. deserialize starts each local at null and fills
 * whichever indices the decoder reports until DECODE_DONE. It then closes the structure and builds
 * the object.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object McpServerMetaSerializer : GeneratedSerializer<McpServerMeta> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.McpServerMeta", this, 4).apply { addElement("status", isOptional = true)
        addElement("publishedAt", isOptional = true)
        addElement("updatedAt", isOptional = true)
        addElement("isLatest", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: McpServerMeta) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)

        // With defaults off, McpServerMeta("active", null, null, true) writes only status and
        // isLatest. With defaults on, all four are written, and the nulls appear as explicit
        // nulls.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.status != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.status)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.publishedAt != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.publishedAt)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.updatedAt != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.updatedAt)
        }

        if (output.shouldEncodeElementDefault(descriptor, 3) || value.isLatest != null) {
            // isLatest is a nullable Boolean, so absent and false stay distinct: false is still
            // written because only null counts as the default.
            output.encodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), value.isLatest)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): McpServerMeta {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var status: String? = null
        var publishedAt: String? = null
        var updatedAt: String? = null
        var isLatest: Boolean? = null

        decode@

        while (true) {
            // Elements are handled in whatever order the decoder reports them, and an index beyond
            // 3 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@decode

                0 -> {
                    status = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), status)
                }

                1 -> {
                    publishedAt = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), publishedAt)
                }

                2 -> {
                    updatedAt = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), updatedAt)
                }

                3 -> {
                    // An explicit null in the input sets isLatest to null, the same result as
                    // leaving the key out.
                    isLatest = input.decodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), isLatest)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        return McpServerMeta(status, publishedAt, updatedAt, isLatest)
    }

    /**
     * All four serializers are nullable so the descriptor marks each element as accepting null.
     * The order is status, publishedAt, updatedAt, isLatest.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer().nullable
        )
    }
}
