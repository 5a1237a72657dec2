package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/** The serializer of [MemoryLink2] that its companion returns: five required elements. */
@OptIn(InternalSerializationApi::class)
internal object MemoryLinkSerializer : GeneratedSerializer<MemoryLink2> {
    override val descriptor = buildClassSerialDescriptor("com.cylaria.core.tools.MemoryLink") {
        element<String>("sourceTitle")
        element<String>("targetTitle")
        element<String>("linkType")
        element<Float>("strength")
        element<String>("description")
    }

    override fun serialize(encoder: Encoder, value: MemoryLink2) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.sourceTitle)
            encodeStringElement(descriptor, 1, value.targetTitle)
            encodeStringElement(descriptor, 2, value.linkType)
            encodeFloatElement(descriptor, 3, value.strength)
            encodeStringElement(descriptor, 4, value.description)
        }
    }

    override fun deserialize(decoder: Decoder): MemoryLink2 = decoder.decodeStructure(descriptor) {
        var seen = 0
        val texts = arrayOfNulls<String>(5)
        var strength = 0f
        loop@ while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop
                3 -> strength = decodeFloatElement(descriptor, 3)
                0, 1, 2, 4 -> texts[index] = decodeStringElement(descriptor, index)
                else -> throw SerializationException("An unknown field for index $index")
            }
            seen = seen or (1 shl index)
        }
        MemoryLink2(strength, seen, texts[0], texts[1], texts[2], texts[4])
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer(), Float.serializer(), String.serializer())
}
