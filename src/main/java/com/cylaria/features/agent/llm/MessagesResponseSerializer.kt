package com.cylaria.features.agent.llm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** The serializer of [MessagesResponse] that its holder (ToolCallCompanion) returns: "content" and "stop_reason". */
object MessagesResponseSerializer : KSerializer<MessagesResponse> {
    private val contentSerializer = ListSerializer(ContentBlockSerializer)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.features.agent.llm.MessagesResponse") {
        element("content", contentSerializer.descriptor)
        element("stop_reason", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: MessagesResponse) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, contentSerializer, value.content)
        encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.stopReason)
    }

    override fun deserialize(decoder: Decoder): MessagesResponse = decoder.decodeStructure(descriptor) {
        var content = emptyList<ContentBlock>()
        var stopReason: String? = null
        while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                0 -> content = decodeSerializableElement(descriptor, 0, contentSerializer)
                1 -> stopReason = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                CompositeDecoder.DECODE_DONE -> break
                else -> error("unexpected index $i")
            }
        }
        MessagesResponse(content, stopReason)
    }
}
