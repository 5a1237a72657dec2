/*
 * Converts VisitWebResultData to and from any kotlinx.serialization format as a structure of seven
 * named elements. url, title and content must be present, while metadata, links, imageLinks and
 * visitKey are optional. The descriptor fixes the element names and indices, childSerializers
 * supplies one serializer per index in that same order, and serialize and deserialize address
 * every element by those indices. On output an optional element is skipped when it equals its
 * default, unless the format asks for defaults. On input an absent optional element falls back to
 * that default, and a missing required one raises an exception.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Implementing GeneratedSerializer lets the descriptor reach childSerializers, and that interface
 * is internal API, which is why the opt-in is needed.
 */
@OptIn(InternalSerializationApi::class)
object VisitWebResultDataSerializer : GeneratedSerializer<VisitWebResultData> {
    /**
     * Passing this as the serializer lets the descriptor read element descriptors from
     * childSerializers, so the addElement order here, the childSerializers array and the indices
     * used below must all agree; the second addElement argument marks an element optional.
     */
    override val descriptor: SerialDescriptor =
        run {
            val elementsCount = 7
            val serialName = "com.cylaria.core.tools.VisitWebResultData"
            val generatedSerialDescriptor = PluginGeneratedSerialDescriptor(serialName, this, elementsCount)
            generatedSerialDescriptor.addElement("url", false)
            generatedSerialDescriptor.addElement("title", false)
            generatedSerialDescriptor.addElement("content", false)
            generatedSerialDescriptor.addElement("metadata", true)
            generatedSerialDescriptor.addElement("links", true)
            generatedSerialDescriptor.addElement("imageLinks", true)
            generatedSerialDescriptor.addElement("visitKey", true)
            generatedSerialDescriptor
        }

    /**
     * The map and list serializers are built once and reused by childSerializers, serialize and
     * deserialize.
     */
    private val metadataSerializer: KSerializer<Map<String, String>> =
        MapSerializer(String.serializer(), String.serializer())
    private val linksSerializer: KSerializer<List<String>> = ListSerializer(String.serializer())
    private val imageLinksSerializer: KSerializer<List<String>> = ListSerializer(String.serializer())

    /**
     * Serializers of the elements, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        metadataSerializer,
        linksSerializer,
        imageLinksSerializer,
        String.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: VisitWebResultData) {
        val localDesc = descriptor
        val output = encoder.beginStructure(localDesc)
        output.encodeStringElement(localDesc, 0, value.url)
        output.encodeStringElement(localDesc, 1, value.title)
        output.encodeStringElement(localDesc, 2, value.content)
        // Any empty map counts as the default here, so with a format that does not encode
        // defaults, such as Json with encodeDefaults off, an empty metadata map is omitted and
        // reads back as emptyMap().
        if (output.shouldEncodeElementDefault(localDesc, 3) ||
            value.metadata != emptyMap<String, String>()
        ) {
            output.encodeSerializableElement(localDesc, 3, metadataSerializer, value.metadata)
        }
        if (output.shouldEncodeElementDefault(localDesc, 4) ||
            value.links != emptyList<String>()
        ) {
            output.encodeSerializableElement(localDesc, 4, linksSerializer, value.links)
        }
        if (output.shouldEncodeElementDefault(localDesc, 5) ||
            value.imageLinks != emptyList<String>()
        ) {
            output.encodeSerializableElement(localDesc, 5, imageLinksSerializer, value.imageLinks)
        }
        // A null visitKey is written only when the format encodes defaults; otherwise the element
        // is left out and decodes back to null.
        if (output.shouldEncodeElementDefault(localDesc, 6) ||
            value.visitKey != null
        ) {
            output.encodeNullableSerializableElement(localDesc, 6, String.serializer(), value.visitKey)
        }
        output.endStructure(localDesc)
    }

    override fun deserialize(decoder: Decoder): VisitWebResultData {
        val localDesc = descriptor
        val input = decoder.beginStructure(localDesc)
        // Bit i of seen records that element i was read; only the lowest three bits, for url,
        // title and content, are checked after the loop.
        var seen = 0
        var localUrl: String? = null
        var localTitle: String? = null
        var localContent: String? = null
        var localMetadata: Map<String, String>? = null
        var localLinks: List<String>? = null
        var localImageLinks: List<String>? = null
        var localVisitKey: String? = null
        var isDone = false
        while (!isDone) {
            // Elements arrive in whatever order the format yields them; an index outside 0..6
            // means the input does not match this descriptor and is rejected.
            when (val indexSymbol = input.decodeElementIndex(localDesc)) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                0 -> {
                    localUrl = input.decodeStringElement(localDesc, 0)
                    seen = seen or 0b0000001
                }
                1 -> {
                    localTitle = input.decodeStringElement(localDesc, 1)
                    seen = seen or 0b0000010
                }
                2 -> {
                    localContent = input.decodeStringElement(localDesc, 2)
                    seen = seen or 0b0000100
                }
                3 -> {
                    // The earlier value is passed along so the format decides what a repeated
                    // metadata element does.
                    localMetadata = input.decodeSerializableElement(localDesc, 3, metadataSerializer, localMetadata)
                    seen = seen or 0b0001000
                }
                4 -> {
                    localLinks = input.decodeSerializableElement(localDesc, 4, linksSerializer, localLinks)
                    seen = seen or 0b0010000
                }
                5 -> {
                    localImageLinks = input.decodeSerializableElement(localDesc, 5, imageLinksSerializer, localImageLinks)
                    seen = seen or 0b0100000
                }
                6 -> {
                    localVisitKey = input.decodeNullableSerializableElement(localDesc, 6, String.serializer(), localVisitKey)
                    seen = seen or 0b1000000
                }
                else -> throw SerializationException("Unknown element index $indexSymbol")
            }
        }
        input.endStructure(localDesc)
        // url, title and content have no default value
        if ((seen and 0b0000111) != 0b0000111) {
            throwMissingFieldException(seen, 0b0000111, localDesc)
        }
        // The non-null assertions cannot fail after the check above, and the optional values fall
        // back to the same defaults that serialize compares against.
        return VisitWebResultData(
            localUrl!!,
            localTitle!!,
            localContent!!,
            localMetadata ?: emptyMap(),
            localLinks ?: emptyList(),
            localImageLinks ?: emptyList(),
            localVisitKey,
        )
    }
}
