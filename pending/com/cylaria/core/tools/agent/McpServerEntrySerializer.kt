/*
 * Converts McpServerEntry to and from a structure with a nested server object under "server" and
 * an optional map under "_meta". McpServerJsonSerializer handles the server. The map uses the
 * second entry of McpServerEntry.childSerializers, read through its value property and cast, and
 * the descriptor, childSerializers, serialize and deserialize each fetch that same entry. Like the
 * header serializer, it skips default values on output and restores them for missing input.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object McpServerEntrySerializer : GeneratedSerializer<McpServerEntry> {
    override val descriptor: SerialDescriptor
    init {
        val serialDesc = buildClassSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.McpServerEntry") {
            element("server", McpServerJsonSerializer.descriptor, isOptional = true)
            // Wrapping with nullable lets "_meta" accept an explicit null as well as a map.
            element("_meta", (McpServerEntry.childSerializers[1].value as KSerializer<Any>).nullable.descriptor, isOptional = true)
        }
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(McpServerJsonSerializer, (McpServerEntry.childSerializers[1].value as KSerializer<Any>).nullable)
    }

    override fun serialize(encoder: Encoder, value: McpServerEntry) {
        val meta = value.meta
        val server = value.server
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // The server is written only when it is not equal to a no-argument McpServerJson() or when
        // defaults are requested; an entry built with McpServerJson() therefore omits "server".
        if (composite.shouldEncodeElementDefault(desc, 0) || server != McpServerJson()) {
            composite.encodeSerializableElement(desc, 0, McpServerJsonSerializer, server)
        }
        // A null meta is skipped unless defaults are requested, in which case null itself is
        // encoded.
        if (composite.shouldEncodeElementDefault(desc, 1) || meta != null) {
            val mapSer = McpServerEntry.childSerializers[1].value as KSerializer<Map<String, Any>>
            composite.encodeNullableSerializableElement(desc, 1, mapSer, meta)
        }
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): McpServerEntry {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Starting from McpServerJson() makes a missing "server" decode to that value, and it is
        // passed as the previous value to decodeSerializableElement.
        var server: McpServerJson? = McpServerJson()
        var meta: Map<String, Any>? = null
        var i = 0
        var stop = false
        while (!stop) {
            when (val elemIdx = composite.decodeElementIndex(desc)) {
                -1 -> stop = true
                0 -> { server = composite.decodeSerializableElement(desc, 0, McpServerJsonSerializer, server); i = i or 1 }
                1 -> {
                    val mapSer = McpServerEntry.childSerializers[1].value as KSerializer<Map<String, Any>>
                    // meta stays null when "_meta" is absent or explicitly null.
                    meta = composite.decodeNullableSerializableElement(desc, 1, mapSer, meta)
                    i = i or 2
                }
                else -> throw UnknownFieldException(elemIdx)
            }
        }
        composite.endStructure(desc)
        // server!! cannot throw, since server starts non-null and is only replaced by a decoded
        // non-null value.
        return McpServerEntry(server!!, meta)
    }
}
