/*
 * Converts ClawHubSearchResponse to and from a structured format with one optional element,
 * results, a list of ClawHubPackage. The list serializer comes lazily from
 * ClawHubSearchResponse.childSerializers at index 0. Decoding loops over element indices until
 * DECODE_DONE, then calls endStructure and builds the object.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ClawHubSearchResponseSerializer : GeneratedSerializer<ClawHubSearchResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.ClawHubSearchResponse", this, 1).apply { addElement("results", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ClawHubSearchResponse) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val childSerializers = ClawHubSearchResponse.childSerializers

        // When the format does not encode defaults, an empty results list is left out entirely and
        // a non-empty one is written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.results != emptyList<ClawHubPackage>()) {
            output.encodeSerializableElement(descriptor, 0, childSerializers[0]!!.value as KSerializer<List<ClawHubPackage>>, value.results)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ClawHubSearchResponse {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val childSerializers = ClawHubSearchResponse.childSerializers
        // Stays null if results is absent from the input, and the return then supplies
        // emptyList(). A decoded empty structure therefore equals
        // ClawHubSearchResponse(emptyList()).
        var results: List<ClawHubPackage>? = null

        decode@

        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@decode

                0 -> {
                    results = input.decodeSerializableElement(descriptor, 0, childSerializers[0]!!.value as KSerializer<List<ClawHubPackage>>, results)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        return ClawHubSearchResponse(results ?: emptyList())
    }

    /**
     * One entry, matching the single descriptor element, whose element descriptor is read from
     * this array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ClawHubSearchResponse.childSerializers[0]!!.value)
    }
}
