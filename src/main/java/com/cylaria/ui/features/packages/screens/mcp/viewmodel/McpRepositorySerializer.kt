/*
 * Reads and writes McpRepository as a structure with two optional string elements, url at index 0
 * and source at index 1. Serialize omits either field when it is empty unless the format encodes
 * defaults, and deserialize turns any absent field into an empty string, so omitted and empty
 * values end up the same.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object McpRepositorySerializer : KSerializer<McpRepository> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpRepository") {
        element<String>(elementName = "url", isOptional = true)
        element<String>(elementName = "source", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: McpRepository) {
        encoder.encodeStructure(descriptor) {
            // encode url if explicitEncodeDefaults or it is overridden
            if (shouldEncodeElementDefault(descriptor, 0) || value.url != "") {
                encodeStringElement(descriptor, 0, value.url)
            }
            // encode source if explicitEncodeDefaults or it is overridden
            if (shouldEncodeElementDefault(descriptor, 1) || value.source != "") {
                encodeStringElement(descriptor, 1, value.source)
            }
        }
    }

    override fun deserialize(decoder: Decoder): McpRepository {
        return decoder.decodeStructure(descriptor) {
            var url: String? = null
            var source: String? = null
            // Elements may arrive in any order; the loop ends at DECODE_DONE, and any index other
            // than 0 or 1 is rejected with SerializationException.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> url = decodeStringElement(descriptor, index = 0)
                    1 -> source = decodeStringElement(descriptor, index = 1)
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            // An input with neither field, such as {}, yields a McpRepository with both strings
            // empty.
            McpRepository(
                url = url ?: "",
                source = source ?: ""
            )
        }
    }
}
