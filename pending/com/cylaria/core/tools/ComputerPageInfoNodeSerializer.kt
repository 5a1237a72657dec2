/*
 * Converts ComputerPageInfoNode to and from a four-element structure: a nullable interactionId,
 * the type and description strings, and a children list. The children serializer comes from index
 * 3 of ComputerPageInfoNode.childSerializers, an array of lazy values shared by childSerializers,
 * deserialize and serialize. Deserialize gathers elements in the order the decoder reports them
 * and records each one in a bit mask. It then builds the node from the mask and the values, passed
 * in descriptor order.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ComputerPageInfoNodeSerializer : GeneratedSerializer<ComputerPageInfoNode> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.ComputerPageInfoNode", this, 4).also {
            // interactionId is nullable but not optional, so the element belongs to the structure
            // even when its value is null.
            it.addElement("interactionId", isOptional = false)
            it.addElement("type", isOptional = false)
            it.addElement("description", isOptional = false)
            it.addElement("children", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val lazy = ComputerPageInfoNode.childSerializers
        return arrayOf(
            Int.serializer().nullable,
            String.serializer(),
            String.serializer(),
            lazy[3].value
        )
    }

    override fun deserialize(decoder: Decoder): ComputerPageInfoNode {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val typeChildSerializers = ComputerPageInfoNode.childSerializers
        var interactionId: Int? = null
        var type: String? = null
        var description: String? = null
        var children: List<*>? = null
        // Bits 0x1 to 0x8 match indexes 0 to 3. A node with type, description and children but no
        // interactionId element ends with 0x2 | 0x4 | 0x8 = 0xE.
        var decodeElementIndex = 0
        var shouldDecode = true
        while (shouldDecode) {
            when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldDecode = false
                }

                0 -> {
                    // Decoding an explicit null leaves interactionId null but still sets bit 0x1.
                    // An absent element and a present null therefore differ only in the mask.
                    interactionId = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        Int.serializer(),
                        interactionId
                    )
                    decodeElementIndex = decodeElementIndex or 0x1
                }

                1 -> {
                    type = compositeDecoder.decodeStringElement(descriptor, 1)
                    decodeElementIndex = decodeElementIndex or 0x2
                }

                2 -> {
                    description = compositeDecoder.decodeStringElement(descriptor, 2)
                    decodeElementIndex = decodeElementIndex or 0x4
                }

                3 -> {
                    // The current children value is passed as the previous value, which the list
                    // serializer can use if the key repeats.
                    children = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        3,
                        typeChildSerializers[3].value as KSerializer<List<*>>,
                        children
                    )
                    decodeElementIndex = decodeElementIndex or 0x8
                }

                else -> {
                    // Any index past 3 stops decoding with an exception.
                    throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        return ComputerPageInfoNode(
            decodeElementIndex,
            interactionId,
            type,
            description,
            children
        )
    }

    override fun serialize(encoder: Encoder, value: ComputerPageInfoNode) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val lazy = ComputerPageInfoNode.childSerializers
        // interactionId is written on every call, as null when the node has none, because the
        // element is not optional.
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            0,
            Int.serializer(),
            value.interactionId
        )
        compositeEncoder.encodeStringElement(descriptor, 1, value.type)
        compositeEncoder.encodeStringElement(descriptor, 2, value.description)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            3,
            lazy[3].value as KSerializer<List<*>>,
            value.children
        )
        compositeEncoder.endStructure(descriptor)
    }
}
