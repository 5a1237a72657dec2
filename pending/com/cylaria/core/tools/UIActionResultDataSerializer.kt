/*
 * Encodes and decodes UIActionResultData as four elements: action type, action description,
 * optional coordinates and optional element id. The coordinates element does not have a fixed
 * serializer here. It borrows the one stored at index 2 of UIActionResultData.childSerializers,
 * and serialize, deserialize and this object's own childSerializers all use that same entry.
 * Decoding tracks the elements it has read in a bitmask and requires the first two before it
 * constructs the result.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object UIActionResultDataSerializer : GeneratedSerializer<UIActionResultData> {
    /**
     * Elements 0 and 1 are required and elements 2 and 3 are optional. These indices must stay
     * aligned with the encode and decode branches and with childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.UIActionResultData", UIActionResultDataSerializer, 4).apply {
        addElement("actionType", false)
        addElement("actionDescription", false)
        addElement("coordinates", true)
        addElement("elementId", true)
    }

    override fun serialize(encoder: Encoder, value: UIActionResultData) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.actionType)
        composite.encodeStringElement(descriptor, 1, value.actionDescription)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.coordinates != null) {
            // coordinates uses the serializer at index 2 of UIActionResultData.childSerializers.
            // It is written only when non-null, unless the format encodes defaults.
            composite.encodeNullableSerializableElement(descriptor, 2, UIActionResultData.childSerializers[2].value, value.coordinates)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.elementId != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.elementId)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UIActionResultData {
        var seen = 0
        var actionType: String? = null
        var actionDescription: String? = null
        // coordinates starts as null and stays null if element 2 never appears in the input.
        var coordinates: kotlin.l_2? = null
        var elementId: String? = null
        val composite = decoder.beginStructure(descriptor)
        var stop = false
        while (!stop) {
            when (val idx = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> stop = true
                0 -> {
                    actionType = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    actionDescription = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The same childSerializers entry used in serialize is used here, so encoding
                    // and decoding agree on the coordinates format.
                    coordinates = composite.decodeNullableSerializableElement<kotlin.l_2>(descriptor, 2, UIActionResultData.childSerializers[2].value, coordinates)
                    seen = seen or 4
                }
                3 -> {
                    elementId = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, elementId)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // actionType and actionDescription are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        return UIActionResultData(actionType!!, actionDescription!!, coordinates, elementId)
    }

    override fun childSerializers(): Array<KSerializer<*>> {

        // The third entry wraps the borrowed coordinates serializer with nullable to match the
        // optional, nullable element.
        return arrayOf(
            StringSerializer,
            StringSerializer,
            UIActionResultData.childSerializers[2].value.nullable,
            StringSerializer.nullable
        )
    }

}
