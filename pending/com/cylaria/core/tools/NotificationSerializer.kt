/*
 * Converts a notification entry (package name, text and timestamp) to and from
 * kotlinx.serialization formats, for values typed as NotificationItem. All three elements are
 * required, and serialize writes them in index order. deserialize accepts them in any order the
 * decoder yields and marks each one it reads in a bit mask. The mask goes to the NotificationItem
 * constructor with the decoded values, and childSerializers matches the descriptor's element types
 * index for index.
 */
package com.cylaria.core.tools

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.internal.l_2

object NotificationSerializer : GeneratedSerializer<NotificationItem> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.NotificationData.Notification", this, 3).apply {
            addElement("packageName", false)
            addElement("text", false)
            addElement("timestamp", false)
        }

    override fun serialize(encoder: Encoder, value: NotificationItem) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.packageName)
        composite.encodeStringElement(descriptor, 1, value.text)
        composite.encodeLongElement(descriptor, 2, value.timestamp)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): NotificationItem {
        val composite = decoder.beginStructure(descriptor)
        // Bit mask of the fields that were read
        var seen = 0
        var packageName: String? = null
        var text: String? = null
        var timestamp: Long = 0
        var decodingCount = true
        while (decodingCount) {
            val index = composite.decodeElementIndex(descriptor)
            // Indices 0, 1 and 2 set bits 1, 2 and 4, so a payload holding only text and timestamp
            // gives seen = 6. -1 ends the loop, and other indices throw l_2.
            when (index) {
                -1 -> decodingCount = false
                0 -> {
                    packageName = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    text = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    timestamp = composite.decodeLongElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw l_2(index)
            }
        }
        composite.endStructure(descriptor)
        // The constructor takes the timestamp first and the mask last, not in descriptor order.
        return NotificationItem(timestamp, packageName, text, seen)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, LongSerializer)
}
