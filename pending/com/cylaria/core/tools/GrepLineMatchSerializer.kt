/*
 * Reads and writes a GrepResultData.LineMatch as a three-element structure: line number, line
 * content and optional match context. serialize writes the two required elements unconditionally
 * and writes matchContext only when it is set or when defaults are requested. deserialize loops
 * over whatever indices the input supplies, marks each one in the seen bitmask, then checks that
 * both required bits are set before building the object.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object GrepLineMatchSerializer : GeneratedSerializer<GrepResultData.LineMatch> {
    /**
     * Indices 0 and 1 are required and 2 is optional. serialize, deserialize and childSerializers
     * refer to these same positions.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.GrepResultData.LineMatch", GrepLineMatchSerializer, 3).apply {
        addElement("lineNumber", false)
        addElement("lineContent", false)
        addElement("matchContext", true)
    }

    override fun serialize(encoder: Encoder, value: GrepResultData.LineMatch) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.lineNumber)
        composite.encodeStringElement(descriptor, 1, value.lineContent)
        // A null matchContext is omitted unless the format encodes defaults. An absent
        // matchContext and an explicit null both decode to null.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.matchContext != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.matchContext)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GrepResultData.LineMatch {
        var seen = 0
        // 0 is only a placeholder. The bit check below guarantees that element 0 was read before
        // lineNumber reaches the constructor.
        var lineNumber = 0
        var lineContent: String? = null
        var matchContext: String? = null
        val composite = decoder.beginStructure(descriptor)
        var stop = false
        while (!stop) {
            when (val idx = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> stop = true
                0 -> {
                    lineNumber = composite.decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    lineContent = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The earlier matchContext is passed as the previous value, so a duplicate key
                    // lets the decoder see what was already decoded.
                    matchContext = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, matchContext)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // lineNumber and lineContent are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        return GrepResultData.LineMatch(lineNumber, lineContent!!, matchContext)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The entries are listed in descriptor index order. The nullable wrapper on the third
        // entry matches the nullable matchContext element.
        return arrayOf(
            IntSerializer,
            StringSerializer,
            StringSerializer.nullable
        )
    }

}
