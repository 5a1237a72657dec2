package com.cylaria.data.backup

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The serializer of [SnapshotOptions]: one optional element, includeTerminalData, which is always
 * false, so it is written only where defaults are encoded and any read value is skipped.
 */
object SnapshotOptionsSerializer : KSerializer<SnapshotOptions> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.data.backup.SnapshotOptions") {
        element<Boolean>("includeTerminalData", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: SnapshotOptions) {
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0)) encodeBooleanElement(descriptor, 0, false)
        }
    }

    override fun deserialize(decoder: Decoder): SnapshotOptions {
        decoder.decodeStructure(descriptor) {
            while (true) {
                val index = decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                decodeBooleanElement(descriptor, index)
            }
        }
        return SnapshotOptions()
    }
}
