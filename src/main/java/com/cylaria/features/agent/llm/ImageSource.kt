package com.cylaria.features.agent.llm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Inline image data of an image block: base64 bytes with their media type. */
data class ImageSource(val type: String = "base64", val mediaType: String, val data: String)

object ImageSourceSerializer : KSerializer<ImageSource> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.features.agent.llm.ImageSource") {
        element<String>("type")
        element<String>("media_type")
        element<String>("data")
    }

    override fun serialize(encoder: Encoder, value: ImageSource) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.type)
        encodeStringElement(descriptor, 1, value.mediaType)
        encodeStringElement(descriptor, 2, value.data)
    }

    override fun deserialize(decoder: Decoder): ImageSource = decoder.decodeStructure(descriptor) {
        var type = "base64"
        var mediaType = ""
        var data = ""
        while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                0 -> type = decodeStringElement(descriptor, 0)
                1 -> mediaType = decodeStringElement(descriptor, 1)
                2 -> data = decodeStringElement(descriptor, 2)
                CompositeDecoder.DECODE_DONE -> break
                else -> error("unexpected index $i")
            }
        }
        ImageSource(type, mediaType, data)
    }
}
