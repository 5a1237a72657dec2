@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.features.agent.llm

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The messages API's usage object: four token counts under their snake_case names, each optional
 * (a missing count reads as 0 and a 0 count is left out).
 */
@OptIn(InternalSerializationApi::class)
object UsageSerializer : GeneratedSerializer<Usage> {
    override val descriptor: SerialDescriptor = run {
        val d = PluginGeneratedSerialDescriptor("com.cylaria.features.agent.llm.Usage", this, 4)
        d.addElement("input_tokens", true)
        d.addElement("output_tokens", true)
        d.addElement("cache_creation_input_tokens", true)
        d.addElement("cache_read_input_tokens", true)
        d
    }

    override fun serialize(encoder: Encoder, value: Usage) {
        val s = encoder.beginStructure(descriptor)
        val counts = intArrayOf(value.inputTokens, value.outputTokens, value.cacheCreationInputTokens, value.cacheReadInputTokens)
        for (i in counts.indices) {
            if (s.shouldEncodeElementDefault(descriptor, i) || counts[i] != 0) s.encodeIntElement(descriptor, i, counts[i])
        }
        s.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Usage {
        val d = decoder.beginStructure(descriptor)
        val counts = IntArray(4)
        var seen = 0
        while (true) {
            val i = d.decodeElementIndex(descriptor)
            if (i == -1) break
            if (i !in 0..3) throw UnknownFieldException(i)
            counts[i] = d.decodeIntElement(descriptor, i)
            seen = seen or (1 shl i)
        }
        d.endStructure(descriptor)
        return Usage(seen, counts[0], counts[1], counts[2], counts[3])
    }

    override fun childSerializers(): Array<KSerializer<*>> = Array(4) { Int.serializer() }
}
