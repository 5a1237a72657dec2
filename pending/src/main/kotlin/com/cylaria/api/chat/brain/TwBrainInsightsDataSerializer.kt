/*
 * Converts TwBrainInsightsData to and from any kotlinx.serialization format as a seven-element
 * structure holding Int counters, a Long token total and two String-to-Int maps. The descriptor
 * fixes each element's name and its index from 0 to 6. serialize, deserialize and childSerializers
 * all address elements by those indices, so reordering one requires reordering all. Deserialize
 * accepts elements in any order and passes their values, plus a bitmask of which ones arrived, to
 * the data class constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.cylaria.api.chat.brain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TwBrainInsightsDataSerializer 
    : GeneratedSerializer<TwBrainInsightsData> {
    // Each element's index equals the order of the addElement calls below, and the count of seven
    // must match those calls.
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.api.chat.brain.TwBrainInsightsData", this, 
            7)
    .apply {
                // Passing true marks every element optional, so a decoder accepts input that omits
                // any of them.
                addElement("totalSessions", true)
                addElement("totalTokens", true)
                addElement("totalToolCalls", true)
                addElement("toolCallCounts", true)
                addElement("providerUsage", true)
                addElement("stalledCount", true)
                addElement("successfulTasks", true)
            }
override fun serialize(encoder: Encoder, value: TwBrainInsightsData) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            // shouldEncodeElementDefault is true when the format is set to write defaults.
            // Otherwise a zero value is left out, so totalSessions = 0 writes no key under default
            // Json settings.
            val shouldEncode0 = compositeEncoder.shouldEncodeElementDefault(descriptor, 0) ||
            value.totalSessions != 0
                if (shouldEncode0) { compositeEncoder.encodeIntElement(descriptor, 0, value.totalSessions) }
            val shouldEncode1 = compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
            value.totalTokens != 0L
                if (shouldEncode1) { compositeEncoder.encodeLongElement(descriptor, 1, value.totalTokens) }
            val shouldEncode2 = compositeEncoder.shouldEncodeElementDefault(descriptor, 2) ||
            value.totalToolCalls != 0
                if (shouldEncode2) { compositeEncoder.encodeIntElement(descriptor, 2, value.totalToolCalls) }
            // Maps are compared by content against an empty map, so an empty toolCallCounts is
            // skipped just like a zero counter.
            val shouldEncode3 = compositeEncoder.shouldEncodeElementDefault(descriptor, 3) ||
            value.toolCallCounts != mapOf<String, Int>()
                if (shouldEncode3) { compositeEncoder.encodeSerializableElement(descriptor, 3, TwBrainInsightsData.childSerializers[3].value, value.toolCallCounts) }
            val shouldEncode4 = compositeEncoder.shouldEncodeElementDefault(descriptor, 4) ||
            value.providerUsage != mapOf<String, Int>()
                if (shouldEncode4) { compositeEncoder.encodeSerializableElement(descriptor, 4, TwBrainInsightsData.childSerializers[4].value, value.providerUsage) }
            val shouldEncode5 = compositeEncoder.shouldEncodeElementDefault(descriptor, 5) ||
            value.stalledCount != 0
                if (shouldEncode5) { compositeEncoder.encodeIntElement(descriptor, 5, value.stalledCount) }
            val shouldEncode6 = compositeEncoder.shouldEncodeElementDefault(descriptor, 6) ||
            value.successfulTasks != 0
                if (shouldEncode6) { compositeEncoder.encodeIntElement(descriptor, 6, value.successfulTasks) }
            compositeEncoder.endStructure(descriptor)
        }
override fun deserialize(decoder: Decoder): TwBrainInsightsData {
            // Each bit of bitMask0 records that one index was read, from 0x01 for index 0 up to
            // 0x40 for index 6. Locals keep their zero or null start value for absent elements.
            var bitMask0 = 0
            var local0 = 0
            var local1 = 0L
            var local2 = 0
            var local3: Map<String, Int>? = null
            var local4: Map<String, Int>? = null
            var local5 = 0
            var local6 = 0
            val compositeDecoder = decoder.beginStructure(descriptor)
            var doDecode = true
            while (doDecode) {
                // The loop runs until DECODE_DONE, and any other index outside 0 to 6 throws
                // UnknownFieldException. A repeated key overwrites the earlier value and sets the
                // same bit again.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> doDecode = false
                    0 -> {
                        local0 =
                        compositeDecoder.decodeIntElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x01
                    }
                    1 -> {
                        local1 =
                        compositeDecoder.decodeLongElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x02
                    }
                    2 -> {
                        local2 =
                        compositeDecoder.decodeIntElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x04
                    }
                    3 -> {
                        // The current local3 is passed as the previous value, so the format can
                        // merge or replace it on a repeated key. The cast restores the map type
                        // that the star-typed serializer loses.
                        local3 =
                        compositeDecoder.decodeSerializableElement(descriptor, 3, TwBrainInsightsData.childSerializers[3].value,
                            local3) as Map<String, Int>?
                        bitMask0 = bitMask0 or 0x08
                    }
                    4 -> {
                        local4 =
                        compositeDecoder.decodeSerializableElement(descriptor, 4, TwBrainInsightsData.childSerializers[4].value,
                            local4) as Map<String, Int>?
                        bitMask0 = bitMask0 or 0x10
                    }
                    5 -> {
                        local5 =
                        compositeDecoder.decodeIntElement(descriptor, 5)
                        bitMask0 = bitMask0 or 0x20
                    }
                    6 -> {
                        local6 =
                        compositeDecoder.decodeIntElement(descriptor, 6)
                        bitMask0 = bitMask0 or 0x40
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // Example: input holding only totalTokens and stalledCount gives bitMask0 = 0x02 or
            // 0x20 = 0x22, and both maps stay null.
            return TwBrainInsightsData(bitMask0, local0, local1, local2, local3, local4, local5, local6)
        }
// These are listed in index order, and the map entries use the same
// TwBrainInsightsData.childSerializers slots as serialize and deserialize.
override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
                IntSerializer,
                LongSerializer,
                IntSerializer,
                TwBrainInsightsData.childSerializers[3].value,
                TwBrainInsightsData.childSerializers[4].value,
                IntSerializer,
                IntSerializer,
            )
}
