/*
 * Converts ChatFindResultData to and from any kotlinx.serialization format as a two-element
 * structure: matchedCount at index 0 and a nullable chat at index 1. The descriptor,
 * childSerializers, serialize and deserialize must all keep this index order. Decoding walks
 * element indices until the decoder reports it is done, records which fields appeared, and fails
 * if either one is absent.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ChatFindResultDataSerializer : GeneratedSerializer<ChatFindResultData> {
    /**
     * Neither element is marked optional, so an encoded value must carry both, even when chat is
     * null.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.core.tools.ChatFindResultData") {
        element("matchedCount", Int.serializer().descriptor)
        element("chat", ChatSerializer.nullable.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        ChatSerializer.nullable
    )

    override fun serialize(encoder: Encoder, value: ChatFindResultData) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.matchedCount)
            // When chat is null this writes an explicit null, so the field still appears on decode
            // and the check below passes.
            encodeNullableSerializableElement(descriptor, 1, ChatSerializer, value.chat)
        }
    }

    override fun deserialize(decoder: Decoder): ChatFindResultData = decoder.decodeStructure(descriptor) {
        // Both fields are required; bit 0 = matchedCount, bit 1 = chat
        var seen = 0
        var matchedCount = 0
        var chat: Chat? = null

        while (true) {
            // Formats may deliver elements in any order; if an index repeats, the later value
            // overwrites the earlier one.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break // Input is over
                0 -> {
                    matchedCount = decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    chat = decodeNullableSerializableElement(descriptor, 1, ChatSerializer, chat)
                    seen = seen or 2
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }

        // Example: input holding only matchedCount leaves seen at 1, and 1 and 3 gives 1, not 3,
        // so the missing chat is reported through the descriptor's element names.
        if (seen and 3 != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        ChatFindResultData(
            matchedCount = matchedCount,
            chat = chat
        )
    }
}
