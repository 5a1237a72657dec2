/*
 * Converts ChatMessageInfo to and from a kotlinx.serialization structure of six indexed elements.
 * The descriptor fixes each field's index, and serialize, deserialize and childSerializers all
 * rely on that same order. Three fields must be present when decoding. The other three are left
 * out of the output when they equal "" and come back as "" when they are absent.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.ChatMessagesResultData.ChatMessageInfo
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
object ChatMessageInfoSerializer : GeneratedSerializer<ChatMessageInfo> {

    /**
     * Element indices 0 to 5 follow the order of these addElement calls and match the index
     * literals used below. Marking roleName, provider and modelName optional lets a decoder accept
     * input without them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.ChatMessagesResultData.ChatMessageInfo", this, 6)
        .also { descriptor0 ->
            descriptor0.addElement("sender", isOptional = false)
            descriptor0.addElement("content", isOptional = false)
            descriptor0.addElement("timestamp", isOptional = false)
            descriptor0.addElement("roleName", isOptional = true)
            descriptor0.addElement("provider", isOptional = true)
            descriptor0.addElement("modelName", isOptional = true)
        }

    /**
     * Entry i must be the serializer for descriptor element i, so adding or reordering a field
     * means changing this array too.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        Long.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    /**
     * sender, content and timestamp are always written. The three optional strings are written
     * only when they differ from "" or when the format asks for defaults to be encoded.
     */
    override fun serialize(encoder: Encoder, value: ChatMessageInfo) {
        val descriptor0: SerialDescriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor0)
        composite.encodeStringElement(descriptor0, 0, value.sender)
        composite.encodeStringElement(descriptor0, 1, value.content)
        composite.encodeLongElement(descriptor0, 2, value.timestamp)
        // For example, if roleName is "" and the format does not encode defaults, index 3 is
        // skipped entirely, and deserialize turns the missing element back into "".
        if (composite.shouldEncodeElementDefault(descriptor0, 3) || value.roleName != "")
            composite.encodeStringElement(descriptor0, 3, value.roleName)
        if (composite.shouldEncodeElementDefault(descriptor0, 4) || value.provider != "")
            composite.encodeStringElement(descriptor0, 4, value.provider)
        if (composite.shouldEncodeElementDefault(descriptor0, 5) || value.modelName != "")
            composite.encodeStringElement(descriptor0, 5, value.modelName)
        composite.endStructure(descriptor0)
    }

    /**
     * Reads elements in whatever order the decoder reports them, stores each in a local and sets a
     * presence bit. After the loop it checks the required bits and fills in defaults.
     */
    override fun deserialize(decoder: Decoder): ChatMessageInfo {
        val descriptor0: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor0)
        var local0: String? = null
        var local1: String? = null
        // The value 0L is only a starting value. The mask check before the return throws unless
        // index 2 was actually decoded.
        var local2: Long = 0L
        // Presence bits: 1 is sender, 2 is content, 4 is timestamp, 8 is roleName, 16 is provider
        // and 32 is modelName.
        var seen0: Int = 0
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var done0: Boolean = false
        while (!done0) {
            // If an index appears twice, the later value overwrites the earlier one. Any index
            // outside 0 to 5 throws UnknownFieldException.
            when (val elementIndex = composite.decodeElementIndex(descriptor0)) {
                CompositeDecoder.DECODE_DONE -> done0 = true
                0 -> {
                    local0 = composite.decodeStringElement(descriptor0, 0)
                    seen0 = seen0 or 1
                }
                1 -> {
                    local1 = composite.decodeStringElement(descriptor0, 1)
                    seen0 = seen0 or 2
                }
                2 -> {
                    local2 = composite.decodeLongElement(descriptor0, 2)
                    seen0 = seen0 or 4
                }
                3 -> {
                    local3 = composite.decodeStringElement(descriptor0, 3)
                    seen0 = seen0 or 8
                }
                4 -> {
                    local4 = composite.decodeStringElement(descriptor0, 4)
                    seen0 = seen0 or 16
                }
                5 -> {
                    local5 = composite.decodeStringElement(descriptor0, 5)
                    seen0 = seen0 or 32
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor0)
        // sender, content and timestamp are required
        if ((seen0 and 7) != 7) throwMissingFieldException(seen0, 7, descriptor0)
        // With seen0 equal to 7 (only the required fields), roleName, provider and modelName all
        // become "". The !! on the required locals cannot fail because the mask check already
        // confirmed that bits 1 and 2 are set.
        return ChatMessageInfo(
            sender = local0!!,
            content = local1!!,
            timestamp = local2,
            roleName = if ((seen0 and 8) == 0) "" else local3!!,
            provider = if ((seen0 and 16) == 0) "" else local4!!,
            modelName = if ((seen0 and 32) == 0) "" else local5!!,
        )
    }
}
