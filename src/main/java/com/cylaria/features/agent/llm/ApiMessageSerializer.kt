/*
 * Serializes ApiMessage with kotlinx.serialization as a structure of two required elements, role
 * at index 0 and content at index 1. Both directions fetch the content list serializer from slot 1
 * of ApiMessage.contentSerializers. Decoding takes elements in whatever order the decoder reports
 * them and records each one in a bit mask. It builds the message only after both bits are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.features.agent.llm

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ApiMessageSerializer : GeneratedSerializer<ApiMessage> {
    override val descriptor: SerialDescriptor = run {
        val d = PluginGeneratedSerialDescriptor("com.cylaria.features.agent.llm.ApiMessage", this, 2)
        d.addElement("role", false)
        d.addElement("content", false)
        d
    }

    override fun serialize(encoder: Encoder, value: ApiMessage) {
        val s = encoder.beginStructure(descriptor)
        val ser = ApiMessage.contentSerializers
        s.encodeStringElement(descriptor, 0, value.role)
        s.encodeSerializableElement(descriptor, 1, ser[1]!!.value as KSerializer<List<ContentBlock>>, value.content)
        s.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ApiMessage {
        val d = decoder.beginStructure(descriptor)
        var role: String? = null
        var content: List<ContentBlock>? = null
        val ser = ApiMessage.contentSerializers
        var seen = 0
        // done starts true and means "keep looping"; it turns false once decodeElementIndex
        // returns -1, the end-of-structure marker.
        var done = true
        while (done) {
            val i = d.decodeElementIndex(descriptor)
            when (i) {
                -1 -> done = false
                0 -> {
                    role = d.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The earlier value is passed as the previous value, so the decoder gets it if
                    // content appears twice.
                    content = d.decodeSerializableElement(
                        descriptor,
                        1,
                        ser[1]!!.value as KSerializer<List<ContentBlock>>,
                        content
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // Both "role" and "content" are required.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return ApiMessage(role!!, content!!)
    }

    /**
     * The order must match the descriptor indices: the String serializer for role, then the
     * content list serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val ser = ApiMessage.contentSerializers
        return arrayOf(String.serializer(), ser[1]!!.value)
    }
}
