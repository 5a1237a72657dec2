/*
 * Converts McpRepository to and from any kotlinx.serialization format as a structure of two
 * strings, url and source. Serialize writes each field only when it differs from the empty default
 * or when the format asks for defaults. Deserialize reads fields in whatever order the decoder
 * gives them and fills any missing one with an empty string.
 */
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
object McpRepositorySerializer : GeneratedSerializer<McpRepository> {
    /**
     * Element order fixes the indices: url is 0 and source is 1. Both are marked optional, so
     * input may leave either one out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.core.tools.agent.AgentMarketFetchers.McpRepository",
        this,
        2
    ).apply {
        addElement("url", true)
        addElement("source", true)
    }

    override fun serialize(encoder: Encoder, value: McpRepository) {
        val tmp0 = value.source
        val tmp1 = value.url
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // tmp1 holds url and tmp0 holds source. For example, a url of "" is skipped unless the
        // format encodes defaults.
        if (output.shouldEncodeElementDefault(desc, 0) || tmp1 != "") {
            output.encodeStringElement(desc, 0, tmp1)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || tmp0 != "") {
            output.encodeStringElement(desc, 1, tmp0)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): McpRepository {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var loop = true
        var bits = 0
        var tmp0: String? = null
        var tmp1: String? = null
        while (loop) {
            // The decoder returns -1 once no elements remain, which ends the loop; any index other
            // than 0 or 1 throws.
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    tmp1 = input.decodeStringElement(desc, 0)
                    bits = bits or 1
                }
                1 -> {
                    tmp0 = input.decodeStringElement(desc, 1)
                    bits = bits or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        return McpRepository(
            url = tmp1 ?: "",
            source = tmp0 ?: ""
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer()
    )
}
