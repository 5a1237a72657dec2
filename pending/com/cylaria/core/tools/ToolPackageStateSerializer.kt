/*
 * Converts ToolPackageState to and from kotlinx.serialization formats as a five-element structure:
 * a required id and four optional elements with defaults. Encoding always writes id and skips each
 * optional element that equals its default, unless the format asks for defaults. Decoding accepts
 * elements in any order, rejects unknown indices and fills in the same defaults for anything
 * absent. The list serializers are read from ToolPackageState.lazySerializers at slots 3 and 4,
 * matching the element indices, so those slots must be non-null before this object is first used.
 */
package com.cylaria.core.tools

import com.cylaria.data.model.AITool
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ToolPackageStateSerializer : GeneratedSerializer<ToolPackageState> {
    /**
     * This element order fixes indices 0 to 4, which serialize and deserialize both rely on;
     * reordering here alone would send values to the wrong fields.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.core.tools.ToolPackageState") {
        element("id", String.serializer().descriptor)
        element("condition", String.serializer().descriptor, isOptional = true)
        element("inheritTools", Boolean.serializer().descriptor, isOptional = true)
        element("excludeTools", ToolPackageState.lazySerializers[3]!!.value.descriptor, isOptional = true)
        element("tools", ToolPackageState.lazySerializers[4]!!.value.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        Boolean.serializer(),
        ToolPackageState.lazySerializers[3]!!.value,
        ToolPackageState.lazySerializers[4]!!.value,
    )

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ToolPackageState) {
        encoder.encodeStructure(descriptor) {
            val ser_state_id: String = value.id
            val ser_state_tools = value.tools
            val ser_state_excludeTools = value.excludeTools
            val ser_inheritTools: Boolean = value.inheritTools
            val ser_state_condition = value.condition
            encodeStringElement(descriptor, 0, ser_state_id)
            // The default for condition is the string "true". A state whose condition is "true"
            // writes no condition element, while "false" is written.
            if (shouldEncodeElementDefault(descriptor, 1) || ser_state_condition != "true") {
                encodeStringElement(descriptor, 1, ser_state_condition)
            }
            // inheritTools defaults to false, so only true is written unless defaults are
            // requested.
            if (shouldEncodeElementDefault(descriptor, 2) || ser_inheritTools == true) {
                encodeBooleanElement(descriptor, 2, ser_inheritTools)
            }
            // This is list equality, so any empty list counts as the default and is left out.
            if (shouldEncodeElementDefault(descriptor, 3) || ser_state_excludeTools != emptyList<String>()) {
                encodeSerializableElement(
                    descriptor,
                    3,
                    ToolPackageState.lazySerializers[3]!!.value as KSerializer<List<String>>,
                    ser_state_excludeTools
                )
            }
            // The same rule applies to tools: an empty tool list is omitted.
            if (shouldEncodeElementDefault(descriptor, 4) || ser_state_tools != emptyList<AITool>()) {
                encodeSerializableElement(
                    descriptor,
                    4,
                    ToolPackageState.lazySerializers[4]!!.value as KSerializer<List<AITool>>,
                    ser_state_tools
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ToolPackageState = decoder.decodeStructure(descriptor) {
        // Each local starts as null, so an absent element can be told apart from a decoded one and
        // replaced by its default below.
        var state_id: String? = null
        var state_condition: String? = null
        var state_tools: List<AITool>? = null
        var state_excludeTools: List<String>? = null
        var inheritTools: Boolean? = null

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> state_id = decodeStringElement(descriptor, 0)
                1 -> state_condition = decodeStringElement(descriptor, 1)
                2 -> inheritTools = decodeBooleanElement(descriptor, 2)
                3 -> state_excludeTools = decodeSerializableElement(descriptor, 3, ToolPackageState.lazySerializers[3]!!.value as KSerializer<List<String>>, state_excludeTools)
                4 -> state_tools = decodeSerializableElement(descriptor, 4, ToolPackageState.lazySerializers[4]!!.value as KSerializer<List<AITool>>, state_tools)
                else -> throw SerializationException("An unknown field for index $index")
            }
        }

        // "id" is the only required field
        if (state_id == null) {
            // The seen mask 0 checked against the required mask 1 (bit 0 is id) makes the
            // exception name id as the missing field.
            throwMissingFieldException(0, 1, descriptor)
        }

        // These fallbacks must match the defaults compared in serialize, or a round trip would
        // change the state; for example, an omitted condition has to come back as "true".
        ToolPackageState(
            id = state_id!!,
            condition = state_condition ?: "true",
            inheritTools = inheritTools ?: false,
            excludeTools = state_excludeTools ?: emptyList(),
            tools = state_tools ?: emptyList(),
        )
    }
}
