/*
 * Converts FileApplyResultData to and from a four-element structure through the
 * kotlinx.serialization composite encoder and decoder. The descriptor fixes each element's name
 * and index. serialize, deserialize and childSerializers all address elements by those same
 * indices, so the order must match in all four places. serialize always writes the two required
 * elements and writes a nullable one only when it is non-null or the format asks for defaults.
 * deserialize accepts elements in any input order, records each one in a bitmask, and rejects
 * input that lacks a required element.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object FileApplyResultDataSerializer : GeneratedSerializer<FileApplyResultData> {
    /**
     * The second argument of addElement marks an element as optional. Elements 0 and 1 must be
     * present. Elements 2 and 3 may be absent, and deserialize then passes null for them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.FileApplyResultData", FileApplyResultDataSerializer, 4).apply {
        addElement("operation", false)
        addElement("aiDiffInstructions", false)
        addElement("syntaxCheckResult", true)
        addElement("diffContent", true)
    }

    override fun serialize(encoder: Encoder, value: FileApplyResultData) {
        val composite = encoder.beginStructure(descriptor)
        // Element 0 is written with FileChangeSerializer, and deserialize reads it back into an
        // ActionReport with the same serializer.
        composite.encodeSerializableElement(descriptor, 0, FileChangeSerializer, value.operation)
        composite.encodeStringElement(descriptor, 1, value.aiDiffInstructions)
        // shouldEncodeElementDefault is true only when the format is set to write defaults.
        // Otherwise a null syntaxCheckResult is left out of the output entirely, and on decoding
        // it reads as null just as an explicit null would.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.syntaxCheckResult != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.syntaxCheckResult)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.diffContent != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.diffContent)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FileApplyResultData {
        var seen = 0
        var operation: ActionReport? = null
        var aiDiffInstructions: String? = null
        var syntaxCheckResult: String? = null
        var diffContent: String? = null
        val composite = decoder.beginStructure(descriptor)
        var stop = false
        while (!stop) {
            // decodeElementIndex yields indices in input order and DECODE_DONE at the end. Any
            // other value, including an unknown-name index, throws UnknownFieldException. Each
            // branch sets the bit for its index, 1 shl index, in seen.
            when (val idx = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> stop = true
                0 -> {
                    // The value decoded so far is passed back as the previous value, so a repeated
                    // key hands the decoder what was already read.
                    operation = composite.decodeSerializableElement(descriptor, 0, FileChangeSerializer, operation)
                    seen = seen or 1
                }
                1 -> {
                    aiDiffInstructions = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    syntaxCheckResult = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, syntaxCheckResult)
                    seen = seen or 4
                }
                3 -> {
                    diffContent = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, diffContent)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // operation and aiDiffInstructions are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        return FileApplyResultData(operation!!, aiDiffInstructions!!, syntaxCheckResult, diffContent)
    }

    override fun childSerializers(): Array<KSerializer<*>> {

        // The plugin descriptor takes each element's descriptor from this array by position, so
        // the entries must follow the addElement order.
        return arrayOf(
            FileChangeSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

}
