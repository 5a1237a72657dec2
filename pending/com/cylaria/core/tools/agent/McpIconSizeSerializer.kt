/*
 * Converts McpIconSize, which has two string elements, size and src, to and from a structured
 * format. Both elements are optional. serialize skips an empty string unless the format encodes
 * defaults. deserialize starts each field at the empty string, so a missing key decodes to the
 * same default as the data class.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object McpIconSizeSerializer : GeneratedSerializer<McpIconSize> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.McpIconSize", this, 2).apply { addElement("size", isOptional = true)
        addElement("src", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: McpIconSize) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)

        // For example, McpIconSize("", "icon.png") with defaults off writes only the src element,
        // and reading that back leaves size empty.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.size != "") {
            output.encodeStringElement(descriptor, 0, value.size)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.src != "") {
            output.encodeStringElement(descriptor, 1, value.src)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): McpIconSize {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var size: String = ""
        var src: String = ""

        decode@

        while (true) {
            // Indices other than 0 and 1 throw UnknownFieldException. If the decoder yields an
            // index twice, the later string wins.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@decode

                0 -> {
                    size = input.decodeStringElement(descriptor, 0)
                }

                1 -> {
                    src = input.decodeStringElement(descriptor, 1)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        return McpIconSize(size, src)
    }

    /**
     * Two plain String serializers in element order. Neither is nullable because both properties
     * default to an empty string rather than null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(), String.serializer()
        )
    }
}
