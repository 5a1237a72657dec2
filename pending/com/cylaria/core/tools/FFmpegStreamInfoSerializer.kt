/*
 * Converts FFmpegResultData.StreamInfo to and from a seven-element structure. index, codecType and
 * codecName are required, while resolution, frameRate, sampleRate and channels are optional and
 * nullable. The descriptor's isOptional flags, the nullable entries in childSerializers and the
 * conditional writes in serialize describe the same four trailing elements and must stay in step.
 * Deserialize accepts elements in any order and records which ones appeared in a bit mask passed
 * to the constructor. Serialize leaves out null optional values unless the encoder asks for
 * defaults.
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
object FFmpegStreamInfoSerializer : GeneratedSerializer<FFmpegResultData.StreamInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.FFmpegResultData.StreamInfo", this, 7).also {
            it.addElement("index", isOptional = false)
            it.addElement("codecType", isOptional = false)
            it.addElement("codecName", isOptional = false)
            // Indexes 3 to 6 are marked optional so input may omit them, while indexes 0 to 2 are
            // not.
            it.addElement("resolution", isOptional = true)
            it.addElement("frameRate", isOptional = true)
            it.addElement("sampleRate", isOptional = true)
            it.addElement("channels", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Positions match the descriptor indexes, and the four nullable wrappers line up with the
        // four optional elements.
        return arrayOf(
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): FFmpegResultData.StreamInfo {
        // index stays 0 if no index element is read.
        var index: Int = 0
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var codecType: String? = null
        var codecName: String? = null
        var resolution: String? = null
        var frameRate: String? = null
        var sampleRate: String? = null
        var channels: Int? = null
        // Bit n records that element n was read. Input with index, codecType, codecName,
        // resolution and frameRate gives 0x1|0x2|0x4|0x8|0x10 = 0x1F (31). Input with index,
        // codecType, codecName, sampleRate and channels gives 0x1|0x2|0x4|0x20|0x40 = 0x67 (103).
        var decodeElementIndex = 0
        var shouldDecode = true
        while (shouldDecode) {
            // DECODE_DONE ends the loop, and indexes 0 to 6 each decode exactly one element.
            when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldDecode = false
                }

                0 -> {
                    index = compositeDecoder.decodeIntElement(descriptor, 0)
                    decodeElementIndex = decodeElementIndex or 0x1
                }

                1 -> {
                    codecType = compositeDecoder.decodeStringElement(descriptor, 1)
                    decodeElementIndex = decodeElementIndex or 0x2
                }

                2 -> {
                    codecName = compositeDecoder.decodeStringElement(descriptor, 2)
                    decodeElementIndex = decodeElementIndex or 0x4
                }

                3 -> {
                    // Optional elements use nullable decoding. An explicit null and an omitted
                    // element both leave the local null, but only the explicit null sets the
                    // element's bit.
                    resolution = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        resolution
                    )
                    decodeElementIndex = decodeElementIndex or 0x8
                }

                4 -> {
                    frameRate = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        String.serializer(),
                        frameRate
                    )
                    decodeElementIndex = decodeElementIndex or 0x10
                }

                5 -> {
                    sampleRate = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        String.serializer(),
                        sampleRate
                    )
                    decodeElementIndex = decodeElementIndex or 0x20
                }

                6 -> {
                    channels = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        Int.serializer(),
                        channels
                    )
                    decodeElementIndex = decodeElementIndex or 0x40
                }

                else -> {
                    // An index past 6 aborts decoding with an exception.
                    throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask comes first, so the constructor learns which optional elements were omitted as
        // well as their values.
        return FFmpegResultData.StreamInfo(
            decodeElementIndex,
            index,
            codecType,
            codecName,
            resolution,
            frameRate,
            sampleRate,
            channels
        )
    }

    override fun serialize(encoder: Encoder, value: FFmpegResultData.StreamInfo) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Each field is read into a local once, so a null check and the write that follows it see
        // the same value.
        val index = value.index
        val codecType_field = value.codecType
        val codecName_field = value.codecName
        val resolution_field = value.resolution
        val frameRate_field = value.frameRate
        val sampleRate_field = value.sampleRate
        val channels_field = value.channels
        // The three required elements are written every time, before any optional one.
        compositeEncoder.encodeIntElement(descriptor, 0, index)
        compositeEncoder.encodeStringElement(descriptor, 1, codecType_field)
        compositeEncoder.encodeStringElement(descriptor, 2, codecName_field)
        // Optional elements are written only when non-null or when defaults must be encoded
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                3
            ) || resolution_field != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                3,
                String.serializer(),
                resolution_field
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                4
            ) || frameRate_field != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer(),
                frameRate_field
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                5
            ) || sampleRate_field != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                5,
                String.serializer(),
                sampleRate_field
            )
        }
        // channels holds an Int, so it uses the Int serializer. A StreamInfo with all four
        // optional values null, with defaults not requested, is written as just its three required
        // elements.
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                6
            ) || channels_field != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                6,
                Int.serializer(),
                channels_field
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
