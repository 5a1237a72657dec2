/*
 * Converts McpIcon to and from a two-element structure: src, a string that defaults to empty, and
 * sizes, a nullable list of strings that defaults to null. Both elements are optional. serialize
 * omits a value equal to its default unless the format asks for defaults, and deserialize restores
 * the defaults for absent elements.
 */
package com.cylaria.core.tools.agent

import com.cylaria.core.tools.agent.AgentMarketFetchers.McpIcon
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object McpIconSerializer : GeneratedSerializer<McpIcon> {
    override val descriptor: SerialDescriptor =
        run {
            val elementsCount = 2
            val serialName = "com.cylaria.core.tools.agent.AgentMarketFetchers.McpIcon"
            val generatedSerialDescriptor = PluginGeneratedSerialDescriptor(serialName, this, elementsCount)
            generatedSerialDescriptor.addElement("src", true)
            generatedSerialDescriptor.addElement("sizes", true)
            generatedSerialDescriptor
        }

    /**
     * Built once and shared by childSerializers, serialize and deserialize; childSerializers wraps
     * it as nullable because sizes may be null.
     */
    private val sizesSerializer: KSerializer<List<String>> = ListSerializer(String.serializer())

    /**
     * Serializers of the elements, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        sizesSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: McpIcon) {
        val localDesc = descriptor
        val output = encoder.beginStructure(localDesc)
        if (output.shouldEncodeElementDefault(localDesc, 0) ||
            value.src != ""
        ) {
            output.encodeStringElement(localDesc, 0, value.src)
        }
        // A non-null sizes is always written, even when the list is empty, because only null
        // counts as the default here.
        if (output.shouldEncodeElementDefault(localDesc, 1) ||
            value.sizes != null
        ) {
            output.encodeNullableSerializableElement(localDesc, 1, sizesSerializer, value.sizes)
        }
        output.endStructure(localDesc)
    }

    override fun deserialize(decoder: Decoder): McpIcon {
        val localDesc = descriptor
        val input = decoder.beginStructure(localDesc)
        var localSrc: String? = null
        var localSizes: List<String>? = null
        var isDone = false
        while (!isDone) {
            when (val indexSymbol = input.decodeElementIndex(localDesc)) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                0 -> localSrc = input.decodeStringElement(localDesc, 0)
                // An explicit null in the input sets sizes to null, which gives the same result as
                // leaving the element out.
                1 -> localSizes = input.decodeNullableSerializableElement(localDesc, 1, sizesSerializer, localSizes)
                else -> throw SerializationException("Unknown element index $indexSymbol")
            }
        }
        input.endStructure(localDesc)
        // When absent, src falls back to an empty string and sizes stays null.
        return McpIcon(localSrc ?: "", localSizes)
    }
}
