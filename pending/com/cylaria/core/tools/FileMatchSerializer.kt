/*
 * Converts GrepResultData.FileMatch to and from a two-element structure: a file path string and a
 * list of matched lines. Both elements are required. The serializer for the list comes from
 * FileMatch.childSerializers, entry 1, and serialize, deserialize and childSerializers all read
 * that same entry. Decoding collects the fields in any order, tracks them with a bitmask, and
 * fails if either one is missing.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.GrepResultData.FileMatch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FileMatchSerializer : GeneratedSerializer<FileMatch> {

    /**
     * Index 0 is filePath and index 1 is lineMatches. Neither is optional, so the decoder will not
     * accept input that leaves one out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.GrepResultData.FileMatch", this, 2)
        .also { descriptor0 ->
            descriptor0.addElement("filePath", isOptional = false)
            descriptor0.addElement("lineMatches", isOptional = false)
        }

    /**
     * The list serializer is read through .value on FileMatch.childSerializers[1]. The !! throws
     * NullPointerException if that entry is null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), FileMatch.childSerializers[1]!!.value)

    override fun serialize(encoder: Encoder, value: FileMatch) {
        val descriptor0: SerialDescriptor = descriptor
        val typedSerializers = FileMatch.childSerializers
        val composite: CompositeEncoder = encoder.beginStructure(descriptor0)
        composite.encodeStringElement(descriptor0, 0, value.filePath)
        // The cast to KSerializer<Any?> lets the list serializer be passed to
        // encodeSerializableElement together with value.lineMatches.
        composite.encodeSerializableElement(descriptor0, 1, typedSerializers[1]!!.value as KSerializer<Any?>, value.lineMatches)
        composite.endStructure(descriptor0)
    }

    /**
     * Loops over decodeElementIndex until DECODE_DONE and records index 0 with bit 1 and index 1
     * with bit 2. The required mask 3 then demands both.
     */
    override fun deserialize(decoder: Decoder): FileMatch {
        val descriptor0: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor0)
        val typedSerializers = FileMatch.childSerializers
        var local0: String? = null
        var seen0: Int = 0
        var local1: List<String>? = null
        var done0: Boolean = false
        while (!done0) {
            when (val elementIndex = composite.decodeElementIndex(descriptor0)) {
                CompositeDecoder.DECODE_DONE -> done0 = true
                0 -> {
                    local0 = composite.decodeStringElement(descriptor0, 0)
                    seen0 = seen0 or 1
                }
                1 -> {
                    // The current local1 is passed as the previous value for this element, and the
                    // result is cast back to List<String>. An index other than 0 or 1 throws
                    // UnknownFieldException.
                    local1 = composite.decodeSerializableElement(descriptor0, 1, typedSerializers[1]!!.value as KSerializer<Any?>, local1) as List<String>
                    seen0 = seen0 or 2
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // The structure is closed before the required-field check, so a missing field is reported
        // only after the whole object has been consumed.
        composite.endStructure(descriptor0)
        // both fields are required
        if ((seen0 and 3) != 3) throwMissingFieldException(seen0, 3, descriptor0)
        return FileMatch(
            filePath = local0!!,
            lineMatches = local1!!,
        )
    }
}
