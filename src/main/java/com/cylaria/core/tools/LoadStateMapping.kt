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

/** The serializer of [BoolOutput] that its companion (ApiSettingsSaver) returns: one required "value". */
@OptIn(InternalSerializationApi::class)
object LoadStateMapping : GeneratedSerializer<BoolOutput> {
    override val descriptor = buildClassSerialDescriptor("com.cylaria.core.tools.BoolOutput") {
        element<Boolean>("value")
    }

    override fun serialize(encoder: Encoder, value: BoolOutput) {
        encoder.encodeStructure(descriptor) { encodeBooleanElement(descriptor, 0, value.value) }
    }

    override fun deserialize(decoder: Decoder): BoolOutput = decoder.decodeStructure(descriptor) {
        var seen = 0
        var value = false
        loop@ while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> { value = decodeBooleanElement(descriptor, 0); seen = seen or 1 }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        BoolOutput(seen, value)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())
}
