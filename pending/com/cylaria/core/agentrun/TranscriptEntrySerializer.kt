/*
 * Converts a TranscriptEntry to and from a structure of two string elements, role at index 0 and
 * content at index 1. The descriptor fixes these indices, which deserialize matches against
 * decodeElementIndex and serialize writes in the same order. Decoding records which fields arrived
 * in a bit mask and hands that mask, with values that may be null, to the TranscriptEntry
 * constructor.
 */
package com.cylaria.core.agentrun

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TranscriptEntrySerializer : GeneratedSerializer<TranscriptEntry> {
    public override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.cylaria.core.agentrun.TranscriptEntry", this, 2).also {
            // The false flag marks the element as not optional.
            it.addElement("role", false)
            it.addElement("content", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): TranscriptEntry {
        val descriptor = descriptor
        val decoder = decoder.beginStructure(descriptor)
        var role: String? = null
        var content: String? = null
        // Bit 0x1 is set when role is read and 0x2 when content is read, so input holding only
        // content ends with mask 2 and role still null.
        var bitMask0 = 0
        var _done = true
        // Elements may arrive in any order; a repeated index overwrites the earlier value and sets
        // the same bit again.
        loop@ while (_done) {
            val _idx = decoder.decodeElementIndex(descriptor)
            when (_idx) {
                CompositeDecoder.DECODE_DONE -> {
                    _done = false
                    break@loop
                }

                0 -> {
                    role = decoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }

                1 -> {
                    content = decoder.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x2
                }

                else -> throw UnknownFieldException(_idx)
            }
        }
        decoder.endStructure(descriptor)
        // Fields that never arrived reach the constructor as null, with their bit clear.
        return TranscriptEntry(bitMask0, role, content)
    }

    override fun serialize(encoder: Encoder, value: TranscriptEntry) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Both fields are always written, in index order.
        output.encodeStringElement(descriptor, 0, value.role)
        output.encodeStringElement(descriptor, 1, value.content)
        output.endStructure(descriptor)
    }
}
