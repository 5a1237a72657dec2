/*
 * Encodes ModelOption as a two-element structure, with id at index 0 and name at index 1, both
 * required. serialize writes both strings every time. deserialize loops over decoder indices until
 * -1, stores each string and marks its bit in seen, then closes the structure and builds a
 * ModelOption only if both were read.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object ModelOptionSerializer : GeneratedSerializer<ModelOption> {
    override val descriptor: SerialDescriptor

    /**
     * Both elements are added as not optional, so a format must supply them; the descriptor name
     * is the class's qualified name.
     */
    init {
        val serialDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("com.cylaria.data.model.ModelOption", this, 2)
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("name", false)
        descriptor = serialDescriptor
    }

    /**
     * There is no default check here, so empty strings are still written.
     */
    override fun serialize(encoder: Encoder, value: ModelOption) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(
            descriptor,
            0,
            value.id
        )
        output.encodeStringElement(
            descriptor,
            1,
            value.name
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ModelOption {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        // Bit 1 marks id and bit 2 marks name.
        var seen: Int = 0
        var reading: Boolean = true
        var index: Int
        while (reading) {
            // Elements may arrive in any order, so name before id still works. A repeated element
            // keeps its last value, and an index other than 0 or 1 throws.
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    name = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Both bits must be set, or the missing element is reported.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Input with only name gives seen = 2, and 2 and 3 is 2, so the check above throws before
        // this point. Once the check passes, neither !! can fail.
        return ModelOption(
            id!!,
            name!!
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            StringSerializer,
            StringSerializer
        )
    }
}
