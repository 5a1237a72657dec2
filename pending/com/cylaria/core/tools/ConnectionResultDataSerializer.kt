/*
 * Maps SimulatedConnection to a three-element structure holding a required string id, a required
 * boolean flag and an optional long timestamp. Encoding writes the elements by index in descriptor
 * order. Decoding accepts elements in whatever order the format yields them and records each one
 * in a bitmask. It then checks the two required bits and fills an absent timestamp with the
 * current time.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ConnectionResultDataSerializer : GeneratedSerializer<SimulatedConnection> {
    /**
     * Element order here fixes the indices 0, 1 and 2 used by serialize and deserialize, so
     * reordering elements would send values to the wrong fields.
     */
    override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.cylaria.core.tools.ConnectionResultData") {
                element<String>("connectionId")
                element<Boolean>("isActive")
                element<Long>("timestamp", isOptional = true)
            }

    /**
     * Entries must follow the descriptor's element order: string, boolean, long.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), Boolean.serializer(), Long.serializer())

    override fun serialize(encoder: Encoder, value: SimulatedConnection) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.connectionId)
        composite.encodeBooleanElement(descriptor, 1, value.isActive)
        // The timestamp is left out only when the format does not ask for optional elements and
        // the value equals the clock reading taken at this moment.
        if (composite.shouldEncodeElementDefault(descriptor, 2) ||
                        value.timestamp != System.currentTimeMillis()
        ) {
            composite.encodeLongElement(descriptor, 2, value.timestamp)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SimulatedConnection {
        val composite = decoder.beginStructure(descriptor)
        // Bit 1 marks connectionId, bit 2 isActive and bit 4 timestamp. For example, input with
        // only connectionId and timestamp gives seen = 5, and 5 and 3 = 1, so the required-field
        // check below throws.
        var seen = 0
        var connectionId: String? = null
        var isActive = false
        var timestamp = 0L

        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    connectionId = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    isActive = composite.decodeBooleanElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    timestamp = composite.decodeLongElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // connectionId 与 isActive 为必填字段
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // 未提供 timestamp 时使用当前时间
        if ((seen and 4) == 0) {
            timestamp = System.currentTimeMillis()
        }
        // The !! cannot fail here because the required-field check above already confirmed bit 1.
        return SimulatedConnection(connectionId!!, isActive, timestamp)
    }
}
