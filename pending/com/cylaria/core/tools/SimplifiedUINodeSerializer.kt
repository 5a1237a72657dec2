/*
 * Converts a SimplifiedUINode, which holds UI element data plus a list of child nodes, to and from
 * a seven-element structure for kotlinx.serialization. Five nullable strings, the isClickable flag
 * and the children list make up the elements, all declared non-optional, so serialize writes every
 * one, nulls included. The serializer for children comes from entry 6 of
 * SimplifiedUINode.childSerializers, read through .value, and serialize, deserialize and
 * childSerializers all use that entry. Decoding records each element read as a bit in seenMask,
 * which goes with the values to a SimplifiedUINode constructor taking the mask.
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
internal object SimplifiedUINodeSerializer : GeneratedSerializer<SimplifiedUINode> {
    /**
     * Index order here, className 0 through children 6, is the order every method below relies on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            serialName = "com.cylaria.core.tools.SimplifiedUINode",
            generatedSerializer = this,
            elementsCount = 7
        ).apply {
            addElement(name = "className", isOptional = false)
            addElement(name = "text", isOptional = false)
            addElement(name = "contentDesc", isOptional = false)
            addElement(name = "resourceId", isOptional = false)
            addElement(name = "bounds", isOptional = false)
            addElement(name = "isClickable", isOptional = false)
            addElement(name = "children", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: SimplifiedUINode) {
        val output = encoder.beginStructure(descriptor)
        // Children are written with the serializer held at index 6 of this list, cast to a
        // list-of-nodes serializer, so each child node is nested inside this element.
        val typeArgs = SimplifiedUINode.childSerializers
        // Each string goes through encodeNullableSerializableElement, so a null value is still
        // written as a null element rather than skipped.
        output.encodeNullableSerializableElement(descriptor, index = 0, serializer = String.serializer(), value = value.className)
        output.encodeNullableSerializableElement(descriptor, index = 1, serializer = String.serializer(), value = value.text)
        output.encodeNullableSerializableElement(descriptor, index = 2, serializer = String.serializer(), value = value.contentDesc)
        output.encodeNullableSerializableElement(descriptor, index = 3, serializer = String.serializer(), value = value.resourceId)
        output.encodeNullableSerializableElement(descriptor, index = 4, serializer = String.serializer(), value = value.bounds)
        output.encodeBooleanElement(descriptor, index = 5, value = value.isClickable)
        output.encodeSerializableElement(descriptor, index = 6, serializer = typeArgs[6].value as KSerializer<List<SimplifiedUINode>>, value = value.children)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SimplifiedUINode {
        val input = decoder.beginStructure(descriptor)
        val typeArgs = SimplifiedUINode.childSerializers
        // Bits per element: className 1, text 2, contentDesc 4, resourceId 8, bounds 16,
        // isClickable 32, children 64; a node with only className and children read gives 65, a
        // full one 127.
        var seenMask = 0
        var className: String? = null
        var text: String? = null
        var contentDesc: String? = null
        var resourceId: String? = null
        var bounds: String? = null
        // Maps to isClickable and stays false when the element is absent.
        var clickable = false
        // Stays null if the input has no children element, and is passed to the constructor as
        // null.
        var children: List<SimplifiedUINode>? = null
        var shouldDecode = true
        do {
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                shouldDecode = false
            } else {
                when (index) {
                    0 -> {
                        className = input.decodeNullableSerializableElement(descriptor, index = 0, deserializer = String.serializer(), previousValue = className)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        text = input.decodeNullableSerializableElement(descriptor, index = 1, deserializer = String.serializer(), previousValue = text)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        contentDesc = input.decodeNullableSerializableElement(descriptor, index = 2, deserializer = String.serializer(), previousValue = contentDesc)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        resourceId = input.decodeNullableSerializableElement(descriptor, index = 3, deserializer = String.serializer(), previousValue = resourceId)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        bounds = input.decodeNullableSerializableElement(descriptor, index = 4, deserializer = String.serializer(), previousValue = bounds)
                        seenMask = seenMask or 16
                    }
                    5 -> {
                        clickable = input.decodeBooleanElement(descriptor, index = 5)
                        seenMask = seenMask or 32
                    }
                    6 -> {
                        // Uses the same entry 6 as serialize, and previousValue passes any list
                        // already read for this element to the decoder.
                        children = input.decodeSerializableElement(descriptor, index = 6, deserializer = typeArgs[6].value as KSerializer<List<SimplifiedUINode>>, previousValue = children) as List<SimplifiedUINode>
                        seenMask = seenMask or 64
                    }
                    else -> throw UnknownFieldException(index = index)
                }
            }
        } while (shouldDecode)
        input.endStructure(descriptor)
        return SimplifiedUINode(
            seenMask = seenMask,
            className = className,
            text = text,
            contentDesc = contentDesc,
            resourceId = resourceId,
            bounds = bounds,
            isClickable = clickable,
            children = children
        )
    }

    /**
     * Five nullable string serializers, Boolean, then the children serializer from entry 6,
     * matching descriptor indices 0 to 6.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val typeArgs = SimplifiedUINode.childSerializers
        val s = String.serializer()
        return arrayOf(
            s.nullable,
            s.nullable,
            s.nullable,
            s.nullable,
            s.nullable,
            Boolean.serializer(),
            typeArgs[6].value
        )
    }
}
