/*
 * Encodes and decodes CreateReactionRequest as an object with one required string element,
 * content. serialize writes it at index 0. deserialize reads element indices until the decoder
 * reports the end, rejects any other index, and fails if content never appeared.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object CreateReactionRequestSerializer : GeneratedSerializer<CreateReactionRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.data.api.CreateReactionRequest", this, 1).apply {
        addElement("content", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: CreateReactionRequest) {
        val d = descriptor
        val output = encoder.beginStructure(d)
        output.encodeStringElement(d, 0, value.content)
        output.endStructure(d)
    }

    override fun deserialize(decoder: Decoder): CreateReactionRequest {
        val d = descriptor
        val input = decoder.beginStructure(d)
        var content: String? = null
        var bits = 0
        var keepGoing = true
        mainLoop@ while (keepGoing) {
            // -1 is the decoder's end-of-structure signal; any index other than 0 throws
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(d)) {
                -1 -> keepGoing = false
                0 -> {
                    content = input.decodeStringElement(d, 0)
                    // With a single field, setting the flag outright gives the same result as
                    // or-ing in bit 1.
                    bits = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(d)
        // An input with no content leaves bits at 0, so the missing-field error is thrown and
        // content!! below is never reached while content is null.
        if (1 != (bits and 1)) {
            throwMissingFieldException(bits, 1, d)
        }
        return CreateReactionRequest(content!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer)
    }
}
