/*
 * Converts AppOperationData to and from a kotlinx.serialization structure of four elements:
 * operationType, packageName, success and the optional details. serialize writes the elements in
 * index order and leaves out details when it is empty, unless the output format asks for defaults.
 * deserialize reads the elements in whatever order the decoder yields them and sets one bit for
 * each element it sees. It then passes that mask, together with the values, to the
 * AppOperationData constructor. childSerializers lists one serializer per index, in the same order
 * as the descriptor.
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
internal object AppOperationDataSerializer : GeneratedSerializer<AppOperationData> {

    /**
     * Element indices 0 to 3 follow the order of the addElement calls. Only details is flagged
     * optional, so a format may accept input that lacks it.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.AppOperationData", this, 4)
            .apply {
                addElement("operationType", false)
                addElement("packageName", false)
                addElement("success", false)
                addElement("details", true)
            }

    override fun serialize(
        encoder: Encoder,
        value: AppOperationData,
    ) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // This is asked before any element is written. When it returns true, details is encoded
        // even if it holds the empty string.
        val shouldEncode2 = compositeOutput.shouldEncodeElementDefault(descriptor, 3)
        compositeOutput.encodeStringElement(descriptor, 0, value.operationType)
        compositeOutput.encodeStringElement(descriptor, 1, value.packageName)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.success)
        if (shouldEncode2 || value.details != "") {
            compositeOutput.encodeStringElement(
                descriptor,
                3,
                value.details,
            )
        }

        compositeOutput.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): AppOperationData {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var operationType = ""
        var packageName = ""
        var success = false
        var details = ""
        var decoding = true
        // Bit n is set when element n is read. For input holding only operationType and success,
        // the mask ends as 1 or 4, which is 5.
        var bitMask0 = 0
        while (decoding) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)){
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    operationType = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    packageName = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    success = compositeDecoder.decodeBooleanElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    details = compositeDecoder.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The constructor takes the mask first and takes details before success, unlike the
        // element order.
        return AppOperationData(
            bitMask0,
            operationType,
            packageName,
            details,
            success,
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer(),
        )
    }
}
