/*
 * Converts NotificationData to and from a two-element structure: a notifications list and a Long
 * timestamp. The list uses the serializer held in NotificationData.childSerializers[0], read
 * through value and cast to an untyped KSerializer. Encoding, decoding and childSerializers all
 * use that same entry so they agree. Decoding reads elements in whatever order they arrive and
 * marks each one in a mask before building the object.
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
import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

object NotificationDataSerializer : GeneratedSerializer<NotificationData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.NotificationData", this, 2).apply {
        addElement("notifications", false)
        addElement("timestamp", false)
    }

    override fun serialize(encoder: Encoder, value: NotificationData) {
        value as NotificationData
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeSerializableElement(desc, 0, NotificationData.childSerializers[0].value as KSerializer<Any?>, value.notifications as Any?)
        composite.encodeLongElement(desc, 1, value.timestamp)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): NotificationData {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit 1 marks notifications and bit 2 marks timestamp; both present gives 3, while a
        // missing timestamp gives 1 and leaves f1 at 0L.
        var mask = 0
        var f0: List<*>? = null
        var f1: Long = 0L

        loop@ while (true) {
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // f0 is passed as the previous value, so if notifications appears twice the
                    // serializer receives the list decoded the first time.
                    f0 = composite.decodeSerializableElement(desc, 0, NotificationData.childSerializers[0].value as KSerializer<Any?>, f0 as Any?) as List<*>?
                    mask = mask or 1
                }
                1 -> {
                    f1 = composite.decodeLongElement(desc, 1)
                    mask = mask or 2
                }
                else -> throw l_2(index)
            }
        }

        composite.endStructure(desc)
        // The constructor checks the mask of decoded fields.
        return NotificationData(mask, f0, f1)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        NotificationData.childSerializers[0].value as KSerializer<*>,
        LongSerializer
    )
}
