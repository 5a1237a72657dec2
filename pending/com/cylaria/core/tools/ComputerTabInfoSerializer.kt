/*
 * Converts a ComputerTabInfo to and from a four-element structure for kotlinx.serialization. The
 * descriptor fixes the element indices (id 0, title 1, url 2, isActive 3), and serialize,
 * deserialize and childSerializers all rely on that same order. Decoding reads elements in
 * whatever order the decoder reports them and records each one found as a bit in seenMask. It then
 * passes the mask with the collected values to a ComputerTabInfo constructor that takes it.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object ComputerTabInfoSerializer : GeneratedSerializer<ComputerDesktopActionResultData.ComputerTabInfo> {
    /**
     * All four elements are marked non-optional, so serialize never skips any of them; changing
     * the order of these calls changes every index used below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            serialName = "com.cylaria.core.tools.ComputerDesktopActionResultData.ComputerTabInfo",
            generatedSerializer = this,
            elementsCount = 4
        ).apply {
            addElement(name = "id", isOptional = false)
            addElement(name = "title", isOptional = false)
            addElement(name = "url", isOptional = false)
            addElement(name = "isActive", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: ComputerDesktopActionResultData.ComputerTabInfo) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, index = 0, value = value.id)
        output.encodeStringElement(descriptor, index = 1, value = value.title)
        output.encodeStringElement(descriptor, index = 2, value = value.url)
        output.encodeBooleanElement(descriptor, index = 3, value = value.isActive)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ComputerDesktopActionResultData.ComputerTabInfo {
        val input = decoder.beginStructure(descriptor)
        // Bits set per element found: id 1, title 2, url 4, isActive 8; input carrying only id and
        // url ends with a mask of 5, and all four give 15.
        var seenMask = 0
        var id: String? = null
        var title: String? = null
        var url: String? = null
        // Starts false so an absent isActive still yields a value; only the missing bit 8 in
        // seenMask shows that it was not read.
        var isActive = false
        var shouldDecode = true
        do {
            val index = input.decodeElementIndex(descriptor)
            // DECODE_DONE ends the loop once the decoder has no more elements, while an index
            // outside 0..3 throws UnknownFieldException instead.
            if (index == CompositeDecoder.DECODE_DONE) {
                shouldDecode = false
            } else {
                when (index) {
                    0 -> {
                        id = input.decodeStringElement(descriptor, index = 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        title = input.decodeStringElement(descriptor, index = 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        url = input.decodeStringElement(descriptor, index = 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        isActive = input.decodeBooleanElement(descriptor, index = 3)
                        seenMask = seenMask or 8
                    }
                    else -> throw UnknownFieldException(index = index)
                }
            }
        } while (shouldDecode)
        input.endStructure(descriptor)
        return ComputerDesktopActionResultData.ComputerTabInfo(
            seenMask = seenMask,
            id = id,
            title = title,
            url = url,
            isActive = isActive
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Boolean.serializer()
        )
    }
}
