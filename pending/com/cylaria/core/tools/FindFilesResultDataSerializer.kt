/*
 * Converts FindFilesResultData to and from a four-element structure: path, pattern, the files list
 * and env. For files, both directions take the serializer from index 2 of
 * FindFilesResultData.childSerializers, reading its value, while the three strings use the
 * built-in string encoding. deserialize accepts the elements in any order and sets a bit for each
 * one it reads. It passes that mask with the values to the FindFilesResultData constructor.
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
internal object FindFilesResultDataSerializer : GeneratedSerializer<FindFilesResultData> {

    /**
     * Index 3, env, is the only element flagged optional, yet serialize writes it unconditionally.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.FindFilesResultData", this, 4)
            .apply {
                addElement("path", false)
                addElement("pattern", false)
                addElement("files", false)
                addElement("env", true)
            }

    override fun serialize(
        encoder: Encoder,
        value: FindFilesResultData,
    ) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.path)
        compositeOutput.encodeStringElement(
            descriptor,
            1,
            value.pattern,
        )
        // The list serializer is cast to KSerializer<Any> so that the untyped element call can
        // take value.files. The cast is unchecked.
        compositeOutput.encodeSerializableElement(
            descriptor,
            2,
            FindFilesResultData.childSerializers[2].value as KSerializer<Any>,
            value.files,
        )
        compositeOutput.encodeStringElement(descriptor, 3, value.env)

        compositeOutput.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): FindFilesResultData {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var path = ""
        var pattern = ""
        var env = ""
        var files = emptyList<String>()
        var decoding = true
        // Bits 1, 2, 4 and 8 track path, pattern, files and env, so reading all four gives 15.
        var bitMask0 = 0
        while (decoding) {
            when (
                val index =
                    compositeDecoder.decodeElementIndex(descriptor)
            ){
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    path = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    pattern = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    // The current files value is passed as the previous value; it is an empty list
                    // unless files appeared earlier. The result is cast back to List<String>
                    // without a check.
                    files = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        2,
                        FindFilesResultData.childSerializers[2].value as KSerializer<Any>,
                        files,
                    ) as List<String>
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
        // The constructor takes env before files, unlike the element order.
        return FindFilesResultData(
            bitMask0,
            path,
            pattern,
            env,
            files,
        )
    }

    /**
     * Index 2 reuses the same entry that serialize and deserialize use, so all three places share
     * one list serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            FindFilesResultData.childSerializers[2].value,
            String.serializer(),
        )
    }
}
