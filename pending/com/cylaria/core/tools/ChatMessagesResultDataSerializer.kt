/*
 * Converts ChatMessagesResultData to and from a four-element structure: chatId and order as
 * strings, limit as an Int, and messages as a list. The list serializer is not built here. It is
 * taken from index 3 of ChatMessagesResultData.childSerializers, an array of lazy values that
 * childSerializers, deserialize and serialize all read, so the list's element format is defined in
 * one place. Deserialize collects fields in any order and marks each one seen in a bit mask, then
 * passes the mask and values to the constructor.
 */
package com.cylaria.core.tools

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
object ChatMessagesResultDataSerializer : GeneratedSerializer<ChatMessagesResultData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.ChatMessagesResultData", this, 4).also {
            it.addElement("chatId", isOptional = false)
            it.addElement("order", isOptional = false)
            it.addElement("limit", isOptional = false)
            it.addElement("messages", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only index 3 of the lazy array is used, and .value creates that list serializer on first
        // access.
        val lazy = ChatMessagesResultData.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            lazy[3].value
        )
    }

    override fun deserialize(decoder: Decoder): ChatMessagesResultData {
        var bitMask: Int
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val typeChildSerializers = ChatMessagesResultData.childSerializers
        var chatId: String? = null
        var order: String? = null
        var limit: Int
        var messages: List<*>? = null
        var decodeElementIndex = 0
        var shouldDecode = true
        // limit starts at 0, and that is what the constructor gets if no limit element is read.
        limit = 0
        while (shouldDecode) {
            // The loop ends at DECODE_DONE. Each index from 0 to 3 sets its own bit, so input
            // carrying only chatId and messages yields 0x1 | 0x8 = 0x9.
            when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldDecode = false
                }

                0 -> {
                    chatId = compositeDecoder.decodeStringElement(descriptor, 0)
                    decodeElementIndex = decodeElementIndex or 0x1
                }

                1 -> {
                    order = compositeDecoder.decodeStringElement(descriptor, 1)
                    decodeElementIndex = decodeElementIndex or 0x2
                }

                2 -> {
                    limit = compositeDecoder.decodeIntElement(descriptor, 2)
                    bitMask = decodeElementIndex or 0x4
                    decodeElementIndex = bitMask
                }

                3 -> {
                    // The list already decoded is passed as the previous value, which the
                    // library's collection serializers can merge with if the messages key appears
                    // more than once.
                    messages = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        3,
                        typeChildSerializers[3].value as KSerializer<List<*>>,
                        messages
                    )
                    bitMask = decodeElementIndex or 0x8
                    decodeElementIndex = bitMask
                }

                else -> {
                    // Indexes above 3 make decoding fail instead of being ignored.
                    throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        bitMask = decodeElementIndex
        // The constructor's argument order differs from element order: limit comes right after the
        // mask, before chatId and order.
        return ChatMessagesResultData(bitMask, limit, chatId, order, messages)
    }

    override fun serialize(encoder: Encoder, value: ChatMessagesResultData) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val lazy = ChatMessagesResultData.childSerializers
        compositeEncoder.encodeStringElement(descriptor, 0, value.chatId)
        compositeEncoder.encodeStringElement(descriptor, 1, value.order)
        compositeEncoder.encodeIntElement(descriptor, 2, value.limit)
        // Uses the same lazy list serializer as decoding, so both directions agree on how messages
        // are written.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            3,
            lazy[3].value as KSerializer<List<*>>,
            value.messages
        )
        compositeEncoder.endStructure(descriptor)
    }
}
