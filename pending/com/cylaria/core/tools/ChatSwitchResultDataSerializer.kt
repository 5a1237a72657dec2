/*
 * Converts a chat-switch record with a chat id, a title and a switch time to and from
 * kotlinx.serialization formats, for values typed as RegexUtils. Only chatId is required.
 * chatTitle and switchedAt are marked optional, so serialize may leave them out and deserialize
 * may finish without them. deserialize tracks which of the three elements it read in a bit mask
 * and passes that mask, last, to the RegexUtils constructor.
 */
package com.cylaria.core.tools

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.internal.l_2

object ChatSwitchResultDataSerializer : GeneratedSerializer<RegexUtils> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.ChatSwitchResultData", this, 3).apply {
            addElement("chatId", false)
            addElement("chatTitle", true)
            addElement("switchedAt", true)
        }

    override fun serialize(encoder: Encoder, value: RegexUtils) {
        val composite = encoder.beginStructure(descriptor)
        val chatId: String = value.chatId
        val switchedAt: Long = value.switchedAt
        val chatTitle: String = value.chatTitle
        composite.encodeStringElement(descriptor, 0, chatId)
        // Optional fields are written only when defaults are encoded or the value differs from its default
        if (composite.shouldEncodeElementDefault(descriptor, 1) || chatTitle != "") {
            composite.encodeStringElement(descriptor, 1, chatTitle)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || switchedAt != System.currentTimeMillis()) {
            composite.encodeLongElement(descriptor, 2, switchedAt)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RegexUtils {
        val composite = decoder.beginStructure(descriptor)
        // Bit mask of the fields that were read
        var seen = 0
        var chatId: String? = null
        var chatTitle: String? = null
        // When absent, switchedAt stays 0 and chatTitle stays null; the constructor can tell
        // absence from a decoded value only through the mask.
        var switchedAt: Long = 0
        var decodingCount = true
        while (decodingCount) {
            val index = composite.decodeElementIndex(descriptor)
            // Indices 0, 1 and 2 set bits 1, 2 and 4, so a payload with only chatId gives seen =
            // 1. -1 ends the loop, and any other index throws l_2.
            when (index) {
                -1 -> decodingCount = false
                0 -> {
                    chatId = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    chatTitle = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    switchedAt = composite.decodeLongElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw l_2(index)
            }
        }
        composite.endStructure(descriptor)
        // The argument order differs from element order: the time comes first and the mask last.
        return RegexUtils(switchedAt, chatId, chatTitle, seen)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, LongSerializer)
}
