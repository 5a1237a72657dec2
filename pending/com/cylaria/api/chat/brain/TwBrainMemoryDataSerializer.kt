/*
 * Converts TwBrainMemoryData to and from a four-element structure (version, personaId, memories,
 * insights) for kotlinx.serialization. serialize writes an element only when the format asks for
 * defaults or when the value differs from its default. deserialize takes elements in whatever
 * order the decoder reports them and records each one it sees as a bit in a mask. It then hands
 * that mask and the decoded values to a TwBrainMemoryData constructor. The serializer for memories
 * comes from index 2 of TwBrainMemoryData.serializers, and childSerializers lists the serializers
 * in descriptor order.
 */
package com.cylaria.api.chat.brain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object TwBrainMemoryDataSerializer : GeneratedSerializer<TwBrainMemoryData> {
    /**
     * Element positions 0 to 3 here are the indices that serialize, deserialize and
     * childSerializers use, so reordering one means changing all four. Every element is optional,
     * so input may omit any of them.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.api.chat.brain.TwBrainMemoryData") {
        element("version", Int.serializer().descriptor, isOptional = true)
        element("personaId", String.serializer().nullable.descriptor, isOptional = true)
        element("memories", TwBrainMemoryData.serializers[2].value.descriptor, isOptional = true)
        element("insights", TwBrainInsightsDataSerializer.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: TwBrainMemoryData) {
        val output = encoder.beginStructure(descriptor)
        // Version 1 is skipped unless the format encodes defaults, while version 3 is always
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.version != 1) output.encodeIntElement(descriptor, 0, value.version)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.personaId != null) output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.personaId)
        // List equality compares contents, so any empty memories list is left out.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.memories != emptyList<Any?>()) output.encodeSerializableElement(descriptor, 2, TwBrainMemoryData.serializers[2].value, value.memories)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.insights != BrainInsightsData()) output.encodeSerializableElement(descriptor, 3, TwBrainInsightsDataSerializer, value.insights)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TwBrainMemoryData {
        val input = decoder.beginStructure(descriptor)
        // Looked up once, before the loop, so that every occurrence of element 2 reuses it.
        val memoriesSerializer = TwBrainMemoryData.serializers[2]
        // bit mask of the elements that were present in the input
        var seen = 0
        // Holds 0 until element 0 is decoded; when version is absent, bit 1 of seen stays clear.
        var version = 0
        var personaId: String? = null
        var memories: List<MemoryEntry2>? = null
        var insights: BrainInsightsData? = null
        // The loop runs while this flag is true, and DECODE_DONE clears it.
        var done = true
        while (done) {
            when (val el = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = false
                0 -> {
                    version = input.decodeIntElement(descriptor, 0)
                    // Bits are 1, 2, 4 and 8 for elements 0 to 3, so input with only version and
                    // memories ends with seen = 5.
                    seen = seen or 1
                }
                1 -> {
                    // The earlier value is passed along in case the same element appears twice in
                    // the input.
                    personaId = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), personaId)
                    seen = seen or 2
                }
                2 -> {
                    memories = input.decodeSerializableElement<List<MemoryEntry2>>(descriptor, 2, memoriesSerializer.value, memories)
                    seen = seen or 4
                }
                3 -> {
                    insights = input.decodeSerializableElement<BrainInsightsData>(descriptor, 3, TwBrainInsightsDataSerializer, insights)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(el)
            }
        }
        // Called only after DECODE_DONE, so the decoder has consumed the whole structure.
        input.endStructure(descriptor)
        return TwBrainMemoryData(seen, version, personaId, memories, insights)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val memoriesSerializer = TwBrainMemoryData.serializers[2]
        return arrayOf(Int.serializer(), String.serializer().nullable, memoriesSerializer.value, TwBrainInsightsDataSerializer)
    }
}
