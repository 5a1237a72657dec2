/*
 * Hand-written kotlinx.serialization serializer for FabPosition. It writes x and y as optional
 * floats and omits a zero coordinate unless the format asks for defaults. Missing coordinates are
 * read back as 0f.
 */
package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FabPositionSerializer : GeneratedSerializer<FabPosition> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.cylaria.ui.features.chat.webview.workspace.FabPosition") {
            element("x", Float.serializer().descriptor, isOptional = true)
            element("y", Float.serializer().descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: FabPosition) {
        encoder.encodeStructure(descriptor) {
            // compareTo makes -0f and NaN count as different from 0f, so they are written; with
            // Json's default settings FabPosition(0f, 120f) encodes as {"y":120.0}.
            if (shouldEncodeElementDefault(descriptor, 0) || value.x.compareTo(0f) != 0) encodeFloatElement(descriptor, 0, value.x)
            if (shouldEncodeElementDefault(descriptor, 1) || value.y.compareTo(0f) != 0) encodeFloatElement(descriptor, 1, value.y)
        }
    }

    override fun deserialize(decoder: Decoder): FabPosition = decoder.decodeStructure(descriptor) {
        var x = 0f
        var y = 0f
        // Elements are read in whatever order they arrive until DECODE_DONE. An absent key keeps
        // its 0f default, so {"y":120.0} decodes to FabPosition(0f, 120f).
        loop@ while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> x = decodeFloatElement(descriptor, 0)
                1 -> y = decodeFloatElement(descriptor, 1)
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        FabPosition(x, y)
    }

    /**
     * Listed in the same order as the descriptor's elements: x at index 0 and y at index 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Float.serializer(), Float.serializer())
}
