/*
 * Converts UIPageResultData to and from a three-element structure: packageName, activityName and a
 * uiElements list. The two names are plain strings, while the list uses the serializer stored at
 * UIPageResultData.serializers[2], cast to an untyped KSerializer. Encoding, decoding and
 * childSerializers all read that one entry. Decoding takes elements in any order, records each in
 * a mask, and builds the object after DECODE_DONE.
 */
package com.cylaria.core.tools

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

object UIPageResultDataSerializer : GeneratedSerializer<UIPageResultData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.UIPageResultData", this, 3).apply {
        addElement("packageName", false)
        addElement("activityName", false)
        addElement("uiElements", false)
    }

    override fun serialize(encoder: Encoder, value: UIPageResultData) {
        value as UIPageResultData
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.packageName)
        composite.encodeStringElement(desc, 1, value.activityName)
        // The serializer comes from serializers, not childSerializers, and its index 2 must stay
        // equal to the uiElements element index.
        composite.encodeSerializableElement(desc, 2, UIPageResultData.serializers[2].value as KSerializer<Any?>, value.uiElements as Any?)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): UIPageResultData {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bits 1, 2 and 4 mark packageName, activityName and uiElements; a page with only the
        // names decoded gives 3.
        var mask = 0
        var f0: String? = null
        var f1: String? = null
        var f2: List<*>? = null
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
                    // Passing f2 as the previous value means a repeated uiElements key gives the
                    // earlier list to the serializer.
                    f2 = composite.decodeSerializableElement(desc, 2, UIPageResultData.serializers[2].value as KSerializer<Any?>, f2 as Any?) as List<*>?
                    mask = mask or 4
                }
                else -> throw l_2(index)
            }
        }
        // The constructor takes the mask first and then the fields in index order.
        composite.endStructure(desc)
        // The constructor checks the mask of decoded fields.
        return UIPageResultData(mask, f0, f1, f2)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        UIPageResultData.serializers[2].value as KSerializer<*>
    )
}
