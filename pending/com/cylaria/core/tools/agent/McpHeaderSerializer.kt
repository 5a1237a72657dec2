/*
 * Converts McpHeader values to and from a five-element structure through kotlinx.serialization.
 * The elements are name, value and description as strings, and isRequired and isSecret as
 * booleans. The descriptor built once in init fixes positions 0 to 4, and childSerializers,
 * serialize and deserialize all address fields by those positions, so the four must change
 * together. Encoding leaves out a field equal to an empty string or false unless the format asks
 * for defaults. Decoding starts each field at that same value, so a left-out field reads back
 * unchanged.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object McpHeaderSerializer : GeneratedSerializer<McpHeader> {
    override val descriptor: SerialDescriptor
    init {
        // Every element is marked optional, so input may omit any of the five fields without a
        // decoding error.
        val serialDesc = buildClassSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.McpHeader") {
            element<String>("name", isOptional = true)
            element<String>("value", isOptional = true)
            element<String>("description", isOptional = true)
            element<Boolean>("isRequired", isOptional = true)
            element<Boolean>("isSecret", isOptional = true)
        }
        descriptor = serialDesc
    }

    /**
     * Order must match the descriptor: three String serializers for indices 0 to 2, then two
     * Boolean serializers for indices 3 and 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), Boolean.serializer())
    }

    override fun serialize(encoder: Encoder, value: McpHeader) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // Example: a header with name "X-Key" and isSecret false writes index 0 but skips index 4,
        // unless shouldEncodeElementDefault returns true for it.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.name != "") {
            composite.encodeStringElement(desc, 0, value.name)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.value != "") {
            composite.encodeStringElement(desc, 1, value.value)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.description != "") {
            composite.encodeStringElement(desc, 2, value.description)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.isRequired) {
            composite.encodeBooleanElement(desc, 3, value.isRequired)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.isSecret) {
            composite.encodeBooleanElement(desc, 4, value.isSecret)
        }
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): McpHeader {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // These starting values match the ones serialize skips, so a missing field decodes to ""
        // or false.
        var name: String? = ""
        var value: String? = ""
        var description: String? = ""
        var isRequired: Boolean? = false
        var isSecret: Boolean? = false
        var i = 0
        var stop = false
        while (!stop) {
            // The index -1 ends the loop, and any index above 4 throws UnknownFieldException;
            // fields may arrive in any order, and a repeated index overwrites the earlier value.
            when (val elemIdx = composite.decodeElementIndex(desc)) {
                -1 -> stop = true
                0 -> { name = composite.decodeStringElement(desc, 0); i = i or 1 }
                1 -> { value = composite.decodeStringElement(desc, 1); i = i or 2 }
                2 -> { description = composite.decodeStringElement(desc, 2); i = i or 4 }
                3 -> { isRequired = composite.decodeBooleanElement(desc, 3); i = i or 8 }
                4 -> { isSecret = composite.decodeBooleanElement(desc, 4); i = i or 16 }
                else -> throw UnknownFieldException(elemIdx)
            }
        }
        composite.endStructure(desc)
        // None of the !! can throw, because each variable starts non-null and is only replaced by
        // a non-null decoded value.
        return McpHeader(name!!, value!!, description!!, isRequired!!, isSecret!!)
    }
}
