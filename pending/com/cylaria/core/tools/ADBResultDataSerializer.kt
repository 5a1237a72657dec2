/*
 * Converts ADBResultData to and from any kotlinx.serialization format as a structure of three
 * required fields: command and output as strings, and exitCode as an int. The descriptor fixes the
 * element names and the indices 0 to 2. serialize and deserialize address every field by those
 * indices, so the three must stay in step. Decoding takes fields in whatever order the format
 * yields them and builds the object only after all three have been seen.
 */
@file:OptIn(InternalSerializationApi::class)

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * ADBResultData 的序列化器
 */
object ADBResultDataSerializer : GeneratedSerializer<ADBResultData> {
    /**
     * Each of the three elements is added with optional set to false, so decoded input that lacks
     * any of them is rejected after the read loop.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.core.tools.ADBResultData", this, 3
    ).apply {
        addElement("command", false)
        addElement("output", false)
        addElement("exitCode", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order matches the element indices: 0 is String, 1 is String, 2 is Int.
        return arrayOf(String.serializer(), String.serializer(), Int.serializer())
    }

    override fun serialize(encoder: Encoder, value: ADBResultData) {
        val composite = encoder.beginStructure(com.cylaria.core.tools.ADBResultDataSerializer.descriptor)
        composite.encodeStringElement(com.cylaria.core.tools.ADBResultDataSerializer.descriptor, 0, value.command)
        composite.encodeStringElement(com.cylaria.core.tools.ADBResultDataSerializer.descriptor, 1, value.output)
        composite.encodeIntElement(com.cylaria.core.tools.ADBResultDataSerializer.descriptor, 2, value.exitCode)
        composite.endStructure(com.cylaria.core.tools.ADBResultDataSerializer.descriptor)
    } // end of serialize

    override fun deserialize(decoder: Decoder): ADBResultData {
        val composite = decoder.beginStructure(com.cylaria.core.tools.ADBResultDataSerializer.descriptor)
        var index: Int
        var local0: String? = null
        var local1: String? = null
        var local2 = 0
        // Bit mask of the fields seen: 1 is command, 2 is output, 4 is exitCode. A repeated field
        // overwrites its local and leaves the mask unchanged.
        var decoderIndex = 0
        outer@ while (true) {
            // Returns the next element index in input order, not necessarily 0, 1, 2, or -1 once
            // the structure has no more elements.
            index = composite.decodeElementIndex(com.cylaria.core.tools.ADBResultDataSerializer.descriptor)
            when (index) {
                -1 -> {
                    break@outer
                }

                0 -> {
                    local0 = composite.decodeStringElement(com.cylaria.core.tools.ADBResultDataSerializer.descriptor, 0)
                    decoderIndex = decoderIndex or 1
                }

                1 -> {
                    local1 = composite.decodeStringElement(com.cylaria.core.tools.ADBResultDataSerializer.descriptor, 1)
                    decoderIndex = decoderIndex or 2
                }

                2 -> {
                    local2 = composite.decodeIntElement(com.cylaria.core.tools.ADBResultDataSerializer.descriptor, 2)
                    decoderIndex = decoderIndex or 4
                }

                else -> {
                    throw  UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(com.cylaria.core.tools.ADBResultDataSerializer.descriptor)
        // Example: input with only command and exitCode gives a mask of 1 or 4 = 5, not 7, so the
        // exception names output as missing.
        if (decoderIndex != 7) {
            throwMissingFieldException(decoderIndex, 7, com.cylaria.core.tools.ADBResultDataSerializer.descriptor)
        }
        // Both non-null checks hold once the mask is 7, because each bit is set only after its
        // string has been assigned.
        return ADBResultData(
            command = checkNotNull(local0),
            output = local1!!,
            exitCode = local2
        )
    } // end of deserialize
}
