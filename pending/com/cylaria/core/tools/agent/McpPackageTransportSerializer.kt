/*
 * Hand-written kotlinx.serialization serializer for McpPackageTransport that maps its single
 * string property to a structure with one optional element named "type". Decoding reads element
 * indices until the decoder reports completion and uses an empty string when "type" never appears.
 * Encoding leaves the element out when it equals that empty default, unless the format asks for
 * defaults to be written.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object McpPackageTransportSerializer : GeneratedSerializer<McpPackageTransport> {
    /**
     * The serial name and this one-element layout must stay in step with index 0, which
     * deserialize and serialize use, so 0 is the only valid element index.
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 1
        val serialDescriptor = PluginGeneratedSerialDescriptor(
            "com.cylaria.core.tools.agent.AgentMarketFetchers.McpPackageTransport",
            this,
            elementsCount
        )
        // The true flag marks "type" as optional, so input without it decodes instead of failing
        // with a missing-field error.
        serialDescriptor.addElement("type", true)
        serialDescriptor
    }

    /**
     * Array positions match element indices, so String.serializer() describes element 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): McpPackageTransport {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var type: String? = null
        var seenMask = 0
        var seenMarker = true
        fun decodeType(decoder: CompositeDecoder): String? = decoder.decodeStringElement(descriptor, 0)
        // Repeats until DECODE_DONE; any index other than 0 that the decoder returns raises
        // UnknownFieldException.
        while (seenMarker) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> seenMarker = false
            0 -> {
                type = decodeType(compositeDecoder)
                seenMask = seenMask or (1 shl 0)
            }
            else -> throw UnknownFieldException(index)
        }
        }
        compositeDecoder.endStructure(descriptor)
        // An absent "type" falls back to the default empty string
        return McpPackageTransport(
            type = type.orEmpty()
        )
    }

    override fun serialize(encoder: Encoder, value: McpPackageTransport) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // With defaults not requested, a type of "" writes nothing and deserialize restores it as
        // "", while a type such as "x" is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.type != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.type)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
