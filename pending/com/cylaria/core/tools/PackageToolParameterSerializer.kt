/*
 * Converts PackageToolParameter to and from a four-field structure: name, a LocalizedText
 * description, type, and an optional Boolean required. description goes through
 * LocalizedTextSerializer in both directions. deserialize tracks which indices arrived in a
 * bitmask, which it hands to the PackageToolParameter constructor with the decoded values.
 */
package com.cylaria.core.tools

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
object PackageToolParameterSerializer : GeneratedSerializer<PackageToolParameter> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.PackageToolParameter", this, 4).apply {
            addElement("name", false)
            addElement("description", false)
            addElement("type", false)
            // Only required is marked optional, and that is what lets serialize leave it out.
            addElement("required", true)
        }

    override fun serialize(encoder: Encoder, value: PackageToolParameter) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.name)
        output.encodeSerializableElement(descriptor, 1, LocalizedTextSerializer, value.description)
        output.encodeStringElement(descriptor, 2, value.type)
        // "required" is only written when it differs from its default
        if (output.shouldEncodeElementDefault(descriptor, 3) || !value.required) {
            output.encodeBooleanElement(descriptor, 3, value.required)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PackageToolParameter {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        // A field that is absent from the payload keeps its starting value here: false for
        // required, and null for the strings and description.
        var required = false
        var name: String? = null
        var description: LocalizedText? = null
        var type: String? = null
        var reading = true
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    name = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    description = input.decodeSerializableElement(descriptor, 1, LocalizedTextSerializer, description)
                    seen = seen or 2
                }
                2 -> {
                    type = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    required = input.decodeBooleanElement(descriptor, 3)
                    // The bits are 1, 2, 4 and 8 for indices 0 to 3. A payload with all fields
                    // gives 15, and one without required gives 7.
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return PackageToolParameter(seen, name, description, type, required)
    }

    /**
     * The order must match the descriptor: string, LocalizedText, string, Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, LocalizedTextSerializer, stringSerializer, Boolean.serializer())
    }
}
