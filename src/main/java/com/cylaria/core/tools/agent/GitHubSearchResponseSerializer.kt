/*
 * Encodes and decodes GitHubSearchResponse as a two-element structure, items then total_count. The
 * list serializer comes from the lazy slot in GitHubSearchResponse's companion, so slot 0 must
 * stay filled there; total_count uses the built-in Int serializer. Fields equal to their defaults
 * are left out unless the format encodes defaults. Absent fields come back as an empty list and
 * zero.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools.agent

import com.cylaria.data.api.GitHubIssue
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
object GitHubSearchResponseSerializer : GeneratedSerializer<GitHubSearchResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.core.tools.agent.AgentMarketFetchers.GitHubSearchResponse",
        this,
        2
    ).apply {
        addElement("items", true)
        addElement("total_count", true)
    }

    override fun serialize(encoder: Encoder, value: GitHubSearchResponse) {
        val totalCount = value.total_count
        val items = value.items
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val children = GitHubSearchResponse.childSerializers
        // This compares by list equality, so any empty items list counts as the default and is
        // skipped, not only the emptyList instance.
        if (output.shouldEncodeElementDefault(desc, 0) || items != emptyList<GitHubIssue>()) {
            output.encodeSerializableElement(desc, 0, children[0]!!.value as KSerializer<List<GitHubIssue>>, items)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || totalCount != 0) {
            output.encodeIntElement(desc, 1, totalCount)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): GitHubSearchResponse {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val children = GitHubSearchResponse.childSerializers
        var loop = true
        var bits = 0
        var items: List<GitHubIssue>? = null
        // Starts at zero, so a response with no total_count decodes to 0.
        var totalCount = 0
        while (loop) {
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    // The earlier value is passed in, so the decoder may build on the value
                    // already read if the items key repeats.
                    items = input.decodeSerializableElement(desc, 0, children[0]!!.value as KSerializer<List<GitHubIssue>>, items)
                    bits = bits or 1
                }
                1 -> {
                    totalCount = input.decodeIntElement(desc, 1)
                    bits = bits or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        return GitHubSearchResponse(
            items = items ?: emptyList(),
            total_count = totalCount
        )
    }

    /**
     * Order must match the descriptor: the list serializer for items first, then Int for
     * total_count.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val children = GitHubSearchResponse.childSerializers
        return arrayOf(children[0]!!.value, Int.serializer())
    }
}
