/*
 * Converts FFmpegResultData to and from a six-element structure for kotlinx.serialization.
 * Elements 0 to 3 (command, returnCode, output, duration) are always written, while outputFile and
 * mediaInfo are optional and nullable, with mediaInfo handled by MediaInfoSerializer. Decoding
 * collects elements in any order into locals and marks each one read as a bit in seenMask. It then
 * hands the mask and values to a FFmpegResultData constructor that takes the mask.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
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

@OptIn(InternalSerializationApi::class)
internal object FFmpegResultDataSerializer : GeneratedSerializer<FFmpegResultData> {
    /**
     * Element indices here must match those used in serialize, deserialize and childSerializers;
     * only indices 4 and 5 are declared optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            serialName = "com.cylaria.core.tools.FFmpegResultData",
            generatedSerializer = this,
            elementsCount = 6
        ).apply {
            addElement(name = "command", isOptional = false)
            addElement(name = "returnCode", isOptional = false)
            addElement(name = "output", isOptional = false)
            addElement(name = "duration", isOptional = false)
            addElement(name = "outputFile", isOptional = true)
            addElement(name = "mediaInfo", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: FFmpegResultData) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, index = 0, value = value.command)
        output.encodeIntElement(descriptor, index = 1, value = value.returnCode)
        output.encodeStringElement(descriptor, index = 2, value = value.output)
        output.encodeLongElement(descriptor, index = 3, value = value.duration)
        // A null outputFile is left out entirely unless the encoder asks for defaults through
        // shouldEncodeElementDefault, as Json does with encodeDefaults enabled; a non-null value
        // is always written.
        if (output.shouldEncodeElementDefault(descriptor, index = 4) || value.outputFile != null) {
            output.encodeNullableSerializableElement(descriptor, index = 4, serializer = String.serializer(), value = value.outputFile)
        }
        // Same rule for mediaInfo: null under default settings means the key is absent, otherwise
        // MediaInfoSerializer writes it, a null included when defaults are forced.
        if (output.shouldEncodeElementDefault(descriptor, index = 5) || value.mediaInfo != null) {
            output.encodeNullableSerializableElement(descriptor, index = 5, serializer = MediaInfoSerializer, value = value.mediaInfo)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FFmpegResultData {
        val input = decoder.beginStructure(descriptor)
        // Bits per element: command 1, returnCode 2, output 4, duration 8, outputFile 16,
        // mediaInfo 32; input with the four required elements plus mediaInfo gives 15 + 32 = 47.
        var seenMask = 0
        var command: String? = null
        var returnCode = 0
        var outputLog: String? = null
        // Holds the duration element (index 3) and is passed on as duration, just as outputLog
        // holds the output element.
        var executionTimeMs = 0L
        var outputFile: String? = null
        var mediaInfo: MediaInfo? = null
        var shouldDecode = true
        do {
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                shouldDecode = false
            } else {
                when (index) {
                    0 -> {
                        command = input.decodeStringElement(descriptor, index = 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        returnCode = input.decodeIntElement(descriptor, index = 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        outputLog = input.decodeStringElement(descriptor, index = 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        executionTimeMs = input.decodeLongElement(descriptor, index = 3)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        // previousValue hands the value read so far to the decoder in case the
                        // element occurs more than once in the input.
                        outputFile = input.decodeNullableSerializableElement(descriptor, index = 4, deserializer = String.serializer(), previousValue = outputFile)
                        seenMask = seenMask or 16
                    }
                    5 -> {
                        mediaInfo = input.decodeNullableSerializableElement(descriptor, index = 5, deserializer = MediaInfoSerializer, previousValue = mediaInfo)
                        seenMask = seenMask or 32
                    }
                    else -> throw UnknownFieldException(index = index)
                }
            }
        } while (shouldDecode)
        input.endStructure(descriptor)
        return FFmpegResultData(
            seenMask = seenMask,
            command = command,
            returnCode = returnCode,
            output = outputLog,
            duration = executionTimeMs,
            outputFile = outputFile,
            mediaInfo = mediaInfo
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The same String serializer serves command, output and, wrapped with nullable,
        // outputFile, in descriptor index order.
        val s = String.serializer()
        return arrayOf(
            s,
            Int.serializer(),
            s,
            Long.serializer(),
            s.nullable,
            MediaInfoSerializer.nullable
        )
    }
}
