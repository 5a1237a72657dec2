/*
 * Encodes and decodes McpRemote as three elements in index order: type, url and headers. Strings
 * are written only when non-empty and headers only when non-null, unless the format asks for
 * defaults. The headers list serializer is taken from slot 2 of McpRemote's companion and wrapped
 * so that a null list can be written and read. Decoding accepts fields in any order, maps missing
 * strings to empty and missing headers to null, and throws on an unknown index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools.agent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object McpRemoteSerializer : GeneratedSerializer<McpRemote> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.core.tools.agent.AgentMarketFetchers.McpRemote",
        this,
        3
    ).apply {
        addElement("type", true)
        addElement("url", true)
        addElement("headers", true)
    }

    override fun serialize(encoder: Encoder, value: McpRemote) {
        val headers = value.headers
        val url = value.url
        val type = value.type
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val children = McpRemote.childSerializers
        if (output.shouldEncodeElementDefault(desc, 0) || type != "") {
            output.encodeStringElement(desc, 0, type)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || url != "") {
            output.encodeStringElement(desc, 1, url)
        }
        // When defaults are encoded, a null headers value is still written as an explicit null,
        // which is why the nullable encode call is used.
        if (output.shouldEncodeElementDefault(desc, 2) || headers != null) {
            output.encodeNullableSerializableElement(desc, 2, children[2]!!.value as KSerializer<List<McpEnvVar>>, headers)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): McpRemote {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val children = McpRemote.childSerializers
        var loop = true
        var bits = 0
        // Stays null unless a headers element is read; an explicit null in the input also yields
        // null.
        var headers: List<McpEnvVar>? = null
        var url: String? = null
        var type: String? = null
        while (loop) {
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    type = input.decodeStringElement(desc, 0)
                    bits = bits or 1
                }
                1 -> {
                    url = input.decodeStringElement(desc, 1)
                    bits = bits or 2
                }
                2 -> {
                    // The previously read list is passed along, so a repeated headers key can
                    // update it.
                    headers = input.decodeNullableSerializableElement(desc, 2, children[2]!!.value as KSerializer<List<McpEnvVar>>, headers)
                    bits = bits or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        return McpRemote(
            type = type ?: "",
            url = url ?: "",
            headers = headers
        )
    }

    /**
     * Headers must be declared nullable here to match the element's null default, while type and
     * url stay plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val children = McpRemote.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            (children[2]!!.value as KSerializer<List<McpEnvVar>>).nullable
        )
    }
}
