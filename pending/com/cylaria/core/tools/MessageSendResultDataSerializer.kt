/*
 * Serializes MessageSendResultData as five elements: chat id, message, optional AI response,
 * optional received time and a sent time that has a default. serialize and deserialize share the
 * descriptor's indices and use a bitmask to tell which elements appeared. chatId and message are
 * required. The nullable fields are written only when they are non-null or when defaults are
 * requested. sentAt is treated differently from the nullable fields: when the input omits it,
 * deserialize calls a constructor that leaves it out, so the class supplies its own value instead
 * of the placeholder read here.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object MessageSendResultDataSerializer : GeneratedSerializer<MessageSendResultData> {
    /**
     * Only indices 0 and 1 are required. Indices 2, 3 and 4 are optional and may be missing from
     * the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.MessageSendResultData", MessageSendResultDataSerializer, 5).apply {
        addElement("chatId", false)
        addElement("message", false)
        addElement("aiResponse", true)
        addElement("receivedAt", true)
        addElement("sentAt", true)
    }

    override fun serialize(encoder: Encoder, value: MessageSendResultData) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.chatId)
        composite.encodeStringElement(descriptor, 1, value.message)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.aiResponse != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.aiResponse)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.receivedAt != null) {
            // receivedAt is a nullable Long, so it goes through the nullable element path with
            // Long.serializer() rather than encodeLongElement.
            composite.encodeNullableSerializableElement(descriptor, 3, Long.serializer(), value.receivedAt)
        }
        // sentAt defaults to the current time, so it is only written when it differs from it
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.sentAt != System.currentTimeMillis()) {
            // The comparison reads the clock at encode time. A sentAt equal to that exact
            // millisecond is therefore skipped, and a later decode gets the class default in its
            // place.
            composite.encodeLongElement(descriptor, 4, value.sentAt)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MessageSendResultData {
        var seen = 0
        var chatId: String? = null
        var message: String? = null
        var aiResponse: String? = null
        var receivedAt: Long? = null
        // 0L is a placeholder and is passed on only when bit 0x10 shows that sentAt was actually
        // read.
        var sentAt: Long = 0L
        val composite = decoder.beginStructure(descriptor)
        var stop = false
        while (!stop) {
            when (val idx = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> stop = true
                0 -> {
                    chatId = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    message = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    aiResponse = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, aiResponse)
                    seen = seen or 4
                }
                3 -> {
                    receivedAt = composite.decodeNullableSerializableElement<Long>(descriptor, 3, Long.serializer(), receivedAt)
                    seen = seen or 8
                }
                4 -> {
                    sentAt = composite.decodeLongElement(descriptor, 4)
                    // 0x10 is bit 4, the bit for element 4, sentAt.
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // chatId and message are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // For example, input holding chatId, message and sentAt 1000 gives seen 0x13, so the
        // five-argument call runs with 1000. Without sentAt, seen is 0x03 and the four-argument
        // constructor applies the default.
        return if ((seen and 0x10) != 0) {
            MessageSendResultData(chatId!!, message!!, aiResponse, receivedAt, sentAt)
        } else {
            MessageSendResultData(chatId!!, message!!, aiResponse, receivedAt)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {

        // The entries follow descriptor order. sentAt's serializer is non-null while receivedAt's
        // is nullable, matching their encode calls.
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            Long.serializer().nullable,
            Long.serializer()
        )
    }

}
