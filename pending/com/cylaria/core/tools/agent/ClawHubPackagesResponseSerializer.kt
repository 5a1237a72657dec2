/*
 * Converts ClawHubPackagesResponse to and from a structured format as two optional elements, items
 * and nextCursor. The descriptor fixes the element indices. serialize writes elements between
 * beginStructure and endStructure, and deserialize reads indices until DECODE_DONE before it
 * builds the object. The list serializer comes from the lazy array in the ClawHubPackagesResponse
 * companion, so both objects must agree on what sits at index 0.
 */
package com.cylaria.core.tools.agent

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

object ClawHubPackagesResponseSerializer : GeneratedSerializer<ClawHubPackagesResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.ClawHubPackagesResponse", this, 2).apply { addElement("items", isOptional = true)
        addElement("nextCursor", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ClawHubPackagesResponse) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val childSerializers = ClawHubPackagesResponse.childSerializers

        // When the format does not encode defaults, an empty list is skipped, so
        // ClawHubPackagesResponse(emptyList(), null) is written as an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.items != emptyList<ClawHubPackage>()) {
            output.encodeSerializableElement(descriptor, 0, childSerializers[0]!!.value as KSerializer<List<ClawHubPackage>>, value.items)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.nextCursor != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.nextCursor)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ClawHubPackagesResponse {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val childSerializers = ClawHubPackagesResponse.childSerializers
        // Null means the items element never appeared. The constructor call at the end then falls
        // back to emptyList(), which matches the property default.
        var items: List<ClawHubPackage>? = null
        var nextCursor: String? = null

        decode@

        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@decode

                0 -> {
                    // The current value is passed as the previous value, which a format may use if
                    // items appears more than once.
                    items = input.decodeSerializableElement(descriptor, 0, childSerializers[0]!!.value as KSerializer<List<ClawHubPackage>>, items)
                }

                1 -> {
                    nextCursor = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), nextCursor)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        return ClawHubPackagesResponse(items ?: emptyList(), nextCursor)
    }

    /**
     * PluginGeneratedSerialDescriptor receives this object and takes its element descriptors from
     * this array. The entries must therefore follow the addElement order, and index 1 must be
     * nullable like nextCursor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ClawHubPackagesResponse.childSerializers[0]!!.value, String.serializer().nullable
        )
    }
}
