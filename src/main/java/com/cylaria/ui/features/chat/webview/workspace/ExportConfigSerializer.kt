/*
 * A hand-written kotlinx.serialization serializer for ExportConfig, whose single optional Boolean
 * field enabled defaults to true. Serializing leaves the field out when it is true, unless the
 * format asks for defaults. Deserializing restores true when the field is absent, so a round trip
 * keeps the value either way.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExportConfigSerializer : KSerializer<ExportConfig> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.cylaria.ui.features.chat.webview.workspace.ExportConfig") {
            // Element index 0 is the index that both serialize and deserialize use for enabled,
            // and marking it optional lets input without the field decode.
            element<Boolean>("enabled", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: ExportConfig) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The default value is only written when the format asks for defaults
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || !value.enabled) {
            compositeEncoder.encodeBooleanElement(descriptor, 0, value.enabled)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ExportConfig {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Starting at true means input that lacks the field, such as an empty object, yields
        // ExportConfig(enabled = true).
        var enabled = true
        loop@ while (true) {
            // Any index other than 0 or DECODE_DONE throws UnknownFieldException instead of being
            // skipped.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> enabled = compositeDecoder.decodeBooleanElement(descriptor, 0)
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return ExportConfig(enabled)
    }
}
