/*
 * Converts MemoryEntry2 to and from kotlinx.serialization formats as one structure of 18 indexed
 * elements. The descriptor fixes each element's name and index, and serialize, deserialize and
 * childSerializers all address elements by those same indices. Elements 0–9 are always written.
 * Elements 10–17 are skipped when they hold their default value, unless the encoder asks for
 * defaults. deserialize reads elements in whatever order the decoder reports them and then fills
 * any absent optional element with the same defaults that serialize skips. The tags and entities
 * serializers come from MemoryEntry2.serializers at slots 6 and 11.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.Provenance
import com.cylaria.api.chat.brain.ledger.ProvenanceSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/** Serializer for [MemoryEntry2] under the serial name TwMemoryEntryData. */
internal object TwMemoryEntrySerializer : GeneratedSerializer<MemoryEntry2> {
    /**
     * The serial name is TwMemoryEntryData, not the Kotlin class name. Adding or reordering
     * elements shifts the indices that the other three members hard-code.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.api.chat.brain.TwMemoryEntryData", this, 18)
            .also { d ->
                d.addElement("id", isOptional = false)
                d.addElement("title", isOptional = false)
                d.addElement("content", isOptional = false)
                d.addElement("category", isOptional = false)
                d.addElement("importance", isOptional = false)
                d.addElement("source", isOptional = false)
                d.addElement("tags", isOptional = false)
                d.addElement("createdAt", isOptional = false)
                d.addElement("lastAccessedAt", isOptional = false)
                d.addElement("decayScore", isOptional = false)
                // From here on, elements are marked optional, so a decoder may leave them out and
                // deserialize supplies defaults for them.
                d.addElement("supersededBy", isOptional = true)
                d.addElement("entities", isOptional = true)
                d.addElement("accessCount", isOptional = true)
                d.addElement("provenance", isOptional = true)
                d.addElement("payloadDigest", isOptional = true)
                d.addElement("supersededAt", isOptional = true)
                d.addElement("scope", isOptional = true)
                d.addElement("scopeId", isOptional = true)
            }

    override fun serialize(encoder: Encoder, value: MemoryEntry2) {
        val output = encoder.beginStructure(descriptor)
        // Only slots 6 and 11 of this table are used, each read through .value, for the two list
        // elements.
        val s = MemoryEntry2.serializers
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.title)
        output.encodeStringElement(descriptor, 2, value.content)
        output.encodeStringElement(descriptor, 3, value.category)
        output.encodeIntElement(descriptor, 4, value.importance)
        output.encodeStringElement(descriptor, 5, value.source)
        output.encodeSerializableElement(descriptor, 6, s[6].value, value.tags)
        output.encodeLongElement(descriptor, 7, value.createdAt)
        output.encodeLongElement(descriptor, 8, value.lastAccessedAt)
        output.encodeFloatElement(descriptor, 9, value.decayScore)
        // Each optional element follows the same rule: it is written if the encoder wants defaults
        // or the value differs from its default. For example, accessCount 0 with defaults off
        // leaves element 12 out entirely.
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.supersededBy != null)
            output.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.supersededBy)
        // Entities are compared by list equality, so any empty list counts as the default and is
        // skipped.
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.entities != emptyList<String>())
            output.encodeSerializableElement(descriptor, 11, s[11].value, value.entities)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.accessCount != 0)
            output.encodeIntElement(descriptor, 12, value.accessCount)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.provenance != null)
            output.encodeNullableSerializableElement(descriptor, 13, ProvenanceSerializer, value.provenance)
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.payloadDigest != null)
            output.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.payloadDigest)
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.supersededAt != null)
            output.encodeNullableSerializableElement(descriptor, 15, LongSerializer, value.supersededAt)
        // The default "preference" must match the fallback in deserialize, or an omitted scope
        // would decode to a different value than was encoded.
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.scope != "preference")
            output.encodeStringElement(descriptor, 16, value.scope)
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.scopeId != "")
            output.encodeStringElement(descriptor, 17, value.scopeId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MemoryEntry2 {
        // Required strings and lists start as null so their absence can be detected at the end;
        // primitives start at zero.
        val input = decoder.beginStructure(descriptor)
        val s = MemoryEntry2.serializers
        var id: String? = null
        var title: String? = null
        var content: String? = null
        var category: String? = null
        var importance = 0
        var source: String? = null
        var tags: List<String>? = null
        var createdAt: Long = 0
        var lastAccessedAt: Long = 0
        var decayScore = 0f
        var supersededBy: String? = null
        var entities: List<String>? = null
        var accessCount = 0
        var provenance: Provenance? = null
        var payloadDigest: String? = null
        var supersededAt: Long? = null
        var scope: String? = null
        var scopeId: String? = null
        loop@ while (true) {
            // An index of -1 means the decoder has no more elements. Any index outside 0–17 throws
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> id = input.decodeStringElement(descriptor, 0)
                1 -> title = input.decodeStringElement(descriptor, 1)
                2 -> content = input.decodeStringElement(descriptor, 2)
                3 -> category = input.decodeStringElement(descriptor, 3)
                4 -> importance = input.decodeIntElement(descriptor, 4)
                5 -> source = input.decodeStringElement(descriptor, 5)
                // The previously decoded value is passed along, so a repeated element can be
                // merged by the list serializer rather than read fresh.
                6 -> tags = input.decodeSerializableElement(descriptor, 6, s[6].value, tags)
                7 -> createdAt = input.decodeLongElement(descriptor, 7)
                8 -> lastAccessedAt = input.decodeLongElement(descriptor, 8)
                9 -> decayScore = input.decodeFloatElement(descriptor, 9)
                10 -> supersededBy = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, supersededBy)
                11 -> entities = input.decodeSerializableElement(descriptor, 11, s[11].value, entities)
                12 -> accessCount = input.decodeIntElement(descriptor, 12)
                13 -> provenance = input.decodeNullableSerializableElement(descriptor, 13, ProvenanceSerializer, provenance)
                14 -> payloadDigest = input.decodeNullableSerializableElement(descriptor, 14, StringSerializer, payloadDigest)
                15 -> supersededAt = input.decodeNullableSerializableElement(descriptor, 15, LongSerializer, supersededAt)
                16 -> scope = input.decodeStringElement(descriptor, 16)
                17 -> scopeId = input.decodeStringElement(descriptor, 17)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // A missing id, title, content, category, source or tags makes the !! throw. A missing
        // importance, createdAt, lastAccessedAt or decayScore stays 0. Optional elements fall back
        // to null, an empty list, 0, "preference" or "".
        return MemoryEntry2(
            id = id!!,
            title = title!!,
            content = content!!,
            category = category!!,
            importance = importance,
            source = source!!,
            tags = tags!!,
            createdAt = createdAt,
            lastAccessedAt = lastAccessedAt,
            decayScore = decayScore,
            supersededBy = supersededBy,
            entities = entities ?: emptyList(),
            accessCount = accessCount,
            provenance = provenance,
            payloadDigest = payloadDigest,
            supersededAt = supersededAt,
            scope = scope ?: "preference",
            scopeId = scopeId ?: "",
        )
    }

    /**
     * The order here must match the descriptor indices. Elements 10, 13, 14 and 15 use nullable
     * wrappers because their properties may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s = MemoryEntry2.serializers
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer,
            StringSerializer,
            s[6].value,
            LongSerializer,
            LongSerializer,
            FloatSerializer,
            StringSerializer.nullable,
            s[11].value,
            IntSerializer,
            ProvenanceSerializer.nullable,
            StringSerializer.nullable,
            LongSerializer.nullable,
            StringSerializer,
            StringSerializer,
        )
    }
}
