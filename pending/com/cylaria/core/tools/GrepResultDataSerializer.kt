/*
 * A hand-written kotlinx.serialization serializer for GrepResultData reads and writes six elements
 * by fixed indices set in the descriptor. Serialization writes every element in index order,
 * including env. Deserialization loops over the element indices the decoder reports and records
 * each one it reads as a bit in a mask. It rejects unknown indices and requires the first five
 * elements before it builds the result. childSerializers gives the element serializers in the same
 * order as the descriptor.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object GrepResultDataSerializer : GeneratedSerializer<GrepResultData> {

    /**
     * One list serializer is shared by the descriptor, encoding, decoding and childSerializers, so
     * all four agree on the matches element.
     */
    private val matchesSerializer: KSerializer<List<GrepMatch>> = ListSerializer(GrepMatch.serializer())

    /**
     * The element order here fixes indices 0 to 5, which serialize, deserialize and
     * childSerializers all use; reordering one without the others would mix up fields.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.cylaria.core.tools.GrepResultData") {
            element("searchPath", String.serializer().descriptor)
            element("pattern", String.serializer().descriptor)
            element("matches", matchesSerializer.descriptor)
            element("totalMatches", Int.serializer().descriptor)
            element("filesSearched", Int.serializer().descriptor)
            // Only env is marked optional, so an input may omit it and decoding then falls back to
            // the constructor default.
            element("env", String.serializer().descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: GrepResultData) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.searchPath)
        composite.encodeStringElement(descriptor, 1, value.pattern)
        composite.encodeSerializableElement(descriptor, 2, matchesSerializer, value.matches)
        composite.encodeIntElement(descriptor, 3, value.totalMatches)
        composite.encodeIntElement(descriptor, 4, value.filesSearched)
        // env is written every time, though decoding accepts input without it.
        composite.encodeStringElement(descriptor, 5, value.env)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GrepResultData {
        val composite = decoder.beginStructure(descriptor)
        // Bit mask of decoded elements: bit n set means element n was read; for example, reading
        // elements 0, 1, 2 and 4 gives 0x17.
        var seen = 0
        var searchPath: String? = null
        var pattern: String? = null
        var matches: List<GrepMatch>? = null
        // Zero is only a placeholder; the mask, not this value, decides whether the field was
        // present.
        var totalMatches = 0
        var filesSearched = 0
        var env: String? = null
        var reading = true
        while (reading) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    searchPath = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    pattern = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The previously decoded list is passed as previousValue in case the element
                    // appears again.
                    matches = composite.decodeSerializableElement(descriptor, 2, matchesSerializer, matches)
                    seen = seen or 4
                }
                3 -> {
                    totalMatches = composite.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    filesSearched = composite.decodeIntElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    env = composite.decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The first five fields are required; env keeps its default when absent.
        if ((seen and 0x1f) != 0x1f) {
            // Reports which required bits are absent; for example, seen 0x17 against 0x1f leaves
            // bit 0x08 unset, so totalMatches is reported missing.
            throwMissingFieldException(seen, 0x1f, descriptor)
        }
        // Bit 0x20 chooses between passing the decoded env and calling the five-argument
        // constructor, so an absent env keeps the class default.
        return if ((seen and 0x20) != 0) {
            GrepResultData(searchPath!!, pattern!!, matches!!, totalMatches, filesSearched, env!!)
        } else {
            GrepResultData(searchPath!!, pattern!!, matches!!, totalMatches, filesSearched)
        }
    }

    /**
     * The entries follow descriptor indices 0 to 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        matchesSerializer,
        Int.serializer(),
        Int.serializer(),
        String.serializer()
    )
}
