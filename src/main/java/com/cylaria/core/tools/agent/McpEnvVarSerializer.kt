/*
 * Encodes and decodes McpEnvVar as a three-element structure: name, description and isRequired, in
 * that index order. Each field is written only when it differs from its default (an empty string
 * or false) or when the format asks for defaults. Decoding accepts fields in any order and leaves
 * unseen strings empty and isRequired false. Any index past 2 is rejected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools.agent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object McpEnvVarSerializer : GeneratedSerializer<McpEnvVar> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.core.tools.agent.AgentMarketFetchers.McpEnvVar",
        this,
        3
    ).apply {
        addElement("name", true)
        addElement("description", true)
        addElement("isRequired", true)
    }

    override fun serialize(encoder: Encoder, value: McpEnvVar) {
        val isRequired = value.isRequired
        val description = value.description
        val name = value.name
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        if (output.shouldEncodeElementDefault(desc, 0) || name != "") {
            output.encodeStringElement(desc, 0, name)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || description != "") {
            output.encodeStringElement(desc, 1, description)
        }
        // Because false is the default, isRequired is written only when true unless defaults are
        // encoded; decoding then restores the missing value as false.
        if (output.shouldEncodeElementDefault(desc, 2) || isRequired) {
            output.encodeBooleanElement(desc, 2, isRequired)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): McpEnvVar {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var loop = true
        var bits = 0
        var isRequired = false
        var description: String? = null
        var name: String? = null
        while (loop) {
            // -1 means the decoder has no more elements, and it stops the loop.
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    name = input.decodeStringElement(desc, 0)
                    bits = bits or 1
                }
                1 -> {
                    description = input.decodeStringElement(desc, 1)
                    bits = bits or 2
                }
                2 -> {
                    isRequired = input.decodeBooleanElement(desc, 2)
                    bits = bits or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // A missing name or description stays null during the loop and becomes an empty string
        // here. For example, input holding only isRequired true yields name "" and description "".
        return McpEnvVar(
            name = name ?: "",
            description = description ?: "",
            isRequired = isRequired
        )
    }

    /**
     * Children follow descriptor order: two strings, then a Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        Boolean.serializer()
    )
}
