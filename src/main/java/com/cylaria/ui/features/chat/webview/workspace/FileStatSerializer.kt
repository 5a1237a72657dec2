/*
 * Converts FileStat values to and from a structure of two longs, size and lastModified, for
 * kotlinx.serialization. serialize writes both fields by their descriptor index. deserialize
 * accepts the fields in whatever order the decoder yields them and builds FileStat only after the
 * decoder reports it is done.
 */
package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object FileStatSerializer : GeneratedSerializer<FileStat> {
    /**
     * The order of the elements fixes their indices: size is 0 and lastModified is 1. serialize,
     * deserialize and childSerializers all rely on that order.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.cylaria.ui.features.chat.webview.workspace.FileStat") {
            element<Long>("size")
            element<Long>("lastModified")
        }

    override fun serialize(encoder: Encoder, value: FileStat) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.size)
        composite.encodeLongElement(descriptor, 1, value.lastModified)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FileStat {
        val composite = decoder.beginStructure(descriptor)
        // A field missing from the input stays 0. For example, input holding only size 10 gives
        // FileStat(10, 0).
        var size = 0L
        var lastModified = 0L
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            // Any index other than 0 or 1 aborts decoding with a SerializationException.
            when (index) {
                0 -> size = composite.decodeLongElement(descriptor, 0)
                1 -> lastModified = composite.decodeLongElement(descriptor, 1)
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        composite.endStructure(descriptor)
        return FileStat(size, lastModified)
    }

    /**
     * The serializers are listed in the same order as the descriptor's elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Long.serializer(), Long.serializer())
    }
}
