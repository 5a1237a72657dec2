/*
 * Converts FileContentData to and from a four-element structure with kotlinx.serialization: path,
 * content, size and env. Writing emits every element in descriptor order. Reading takes elements
 * in whatever order the format reports them, records each one that arrives as a bit in a mask, and
 * passes the values and the mask to a constructor. Descriptor indices, encode and decode indices
 * and childSerializers positions must stay aligned, so adding or reordering a field means changing
 * all of them together.
 */
package com.cylaria.core.tools

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

object FileContentDataSerializer : GeneratedSerializer<FileContentData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.FileContentData", this, 4).apply {
        addElement("path", false)
        addElement("content", false)
        addElement("size", false)
        // env is the only element marked optional, so input may leave it out; path, content and
        // size must be present.
        addElement("env", true)
    }

    override fun serialize(encoder: Encoder, value: FileContentData) {
        value as FileContentData
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.path)
        composite.encodeStringElement(desc, 1, value.content)
        composite.encodeLongElement(desc, 2, value.size)
        composite.encodeStringElement(desc, 3, value.env)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): FileContentData {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit n is set when element n is decoded: path=1, content=2, size=4, env=8; input with
        // path, content and size but no env gives 7.
        var mask = 0
        var f0: String? = null
        var f1: String? = null
        // size stays 0L when absent, so only the mask tells a real zero from a missing value.
        var f2: Long = 0L
        var f3: String? = null

        loop@ while (true) {
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    f0 = composite.decodeStringElement(desc, 0)
                    mask = mask or 1
                }
                1 -> {
                    f1 = composite.decodeStringElement(desc, 1)
                    mask = mask or 2
                }
                2 -> {
                    f2 = composite.decodeLongElement(desc, 2)
                    mask = mask or 4
                }
                3 -> {
                    f3 = composite.decodeStringElement(desc, 3)
                    mask = mask or 8
                }
                else -> throw l_2(index)
            }
        }

        // Reached only after DECODE_DONE; the constructor below takes size right after the mask
        // and ahead of path and content, so its argument order differs from the element indices.
        composite.endStructure(desc)
        // The constructor checks the mask of decoded fields and fills in the default env.
        return FileContentData(mask, f2, f0, f1, f3)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        LongSerializer,
        StringSerializer
    )
}
