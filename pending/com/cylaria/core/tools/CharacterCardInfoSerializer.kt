/*
 * Converts a six-field character-card record (three strings, a boolean and two longs) to and from
 * any kotlinx.serialization format, for values typed as ConversationState. The descriptor fixes
 * the element names and their indices 0 to 5. serialize writes every element in index order.
 * deserialize reads elements in whatever order the decoder reports them and records in a bit mask
 * which ones arrived. That mask goes to the ConversationState constructor along with the decoded
 * values, and childSerializers lists one element serializer per index in the same order.
 */
package com.cylaria.core.tools

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.internal.l_2

object CharacterCardInfoSerializer : GeneratedSerializer<ConversationState> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.CharacterCardListResultData.CharacterCardInfo", this, 6).apply {
            addElement("id", false)
            addElement("name", false)
            addElement("description", false)
            addElement("isDefault", false)
            addElement("createdAt", false)
            addElement("updatedAt", false)
        }

    override fun serialize(encoder: Encoder, value: ConversationState) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.encodeStringElement(descriptor, 2, value.description)
        composite.encodeBooleanElement(descriptor, 3, value.isDefault)
        composite.encodeLongElement(descriptor, 4, value.createdAt)
        composite.encodeLongElement(descriptor, 5, value.updatedAt)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ConversationState {
        val composite = decoder.beginStructure(descriptor)
        // Bit mask of the fields that were read
        var seen = 0
        // Strings stay null and primitives keep these placeholders until their element is decoded;
        // only the mask shows which values really came from the input.
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var isDefault = false
        var createdAt: Long = 0
        var updatedAt: Long = 0
        var decodingCount = true
        while (decodingCount) {
            val index = composite.decodeElementIndex(descriptor)
            // Each index sets bit 1 shl index, so reading only id, name and updatedAt leaves seen
            // = 1 or 2 or 0x20 = 0x23. -1 ends the loop, and any index outside 0 to 5 throws l_2
            // with that index.
            when (index) {
                -1 -> decodingCount = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    description = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    isDefault = composite.decodeBooleanElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    createdAt = composite.decodeLongElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    updatedAt = composite.decodeLongElement(descriptor, 5)
                    seen = seen or 0x20
                }
                else -> throw l_2(index)
            }
        }
        // Reached only after the loop sees -1, so an exception from any element skips closing the
        // structure.
        composite.endStructure(descriptor)
        return ConversationState(seen, id, name, description, isDefault, createdAt, updatedAt)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, StringSerializer, BooleanSerializer, LongSerializer, LongSerializer)
}
