/*
 * Converts BinaryFileContentData to and from a four-element structure: path, contentBase64, size
 * as a Long, and env. serialize writes all four elements every time, including env, which the
 * descriptor marks optional. deserialize collects the elements in any order the decoder gives and
 * starts each one from an empty string or 0L. It records one bit per element read and passes that
 * mask with the values to the BinaryFileContentData constructor.
 */
package com.cylaria.core.tools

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
internal object BinaryFileContentDataSerializer : GeneratedSerializer<BinaryFileContentData> {

    /**
     * Only env, at index 3, is flagged optional. A decoder may therefore finish the structure
     * without it, and its local default stays the empty string.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.BinaryFileContentData", this, 4)
            .apply {
                addElement("path", false)
                addElement("contentBase64", false)
                addElement("size", false)
                addElement("env", true)
            }

    override fun serialize(
        encoder: Encoder,
        value: BinaryFileContentData,
    ) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.path)
        compositeOutput.encodeStringElement(descriptor, 1, value.contentBase64)
        compositeOutput.encodeLongElement(descriptor, 2, value.size)
        compositeOutput.encodeStringElement(descriptor, 3, value.env)

        compositeOutput.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): BinaryFileContentData {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var path = ""
        var contentBase64 = ""
        var pathSize = 0L
        var env = ""
        var decoding = true
        // Bits 1, 2, 4 and 8 mark path, contentBase64, size and env. A payload holding only path,
        // contentBase64 and size leaves the mask at 7.
        var bitMask0 = 0
        while (decoding) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)){
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    path = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    contentBase64 = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    pathSize = compositeDecoder.decodeLongElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    env = compositeDecoder.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The argument order differs from the element order: the mask comes first, then the size
        // read into pathSize, then path, contentBase64 and env.
        return BinaryFileContentData(bitMask0,
            pathSize,
            path,
            contentBase64,
            env
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            String.serializer(),
        )
    }
}
