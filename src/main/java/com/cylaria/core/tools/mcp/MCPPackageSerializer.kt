@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools.mcp

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as GeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

/** Serializer for [MCPPackage]; `mcpTools` is optional. */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object MCPPackageSerializer : GeneratedSerializer<MCPPackage> {
    /**
     * Element 0, serverConfig, is required; element 1, mcpTools, may be absent. These indexes
     * match the cases in deserialize and the childSerializers order.
     */
    override val descriptor: SerialDescriptor =
            GeneratedSerialDescriptor("com.cylaria.core.tools.mcp.MCPPackage", this, 2).apply {
                addElement("serverConfig", false)
                addElement("mcpTools", true)
            }

    override fun serialize(encoder: Encoder, value: MCPPackage) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val childSerializers = MCPPackage.childSerializers
        output.encodeSerializableElement(
                descriptor,
                0,
                McpServerEntry.serializer(),
                value.serverConfig
        )
        // An empty tool list is the default and is only written when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.mcpTools != emptyList<Any>()) {
            output.encodeSerializableElement(
                    descriptor,
                    1,
                    childSerializers[1].value as KSerializer<List<*>>,
                    value.mcpTools
            )
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MCPPackage {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val childSerializers = MCPPackage.childSerializers
        var serverConfig: McpServerEntry? = null
        var readNext = true
        // Bit 1 marks serverConfig as read and bit 2 marks mcpTools. For input holding only
        // serverConfig, the mask passed to the constructor is 1.
        var seenMask = 0
        var mcpTools: List<*>? = null
        // Elements arrive in whatever order the decoder yields them, until DECODE_DONE.
        while (readNext) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                0 -> {
                    serverConfig =
                            input.decodeSerializableElement(
                                    descriptor,
                                    0,
                                    McpServerEntry.serializer(),
                                    serverConfig
                            )
                    seenMask = seenMask or 1
                }
                1 -> {
                    mcpTools =
                            input.decodeSerializableElement(
                                    descriptor,
                                    1,
                                    childSerializers[1].value as KSerializer<List<*>?>,
                                    mcpTools
                            )
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return MCPPackage(seenMask, serverConfig, mcpTools)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = MCPPackage.childSerializers
        // The order must match the element indexes in the descriptor.
        return arrayOf(McpServerEntry.serializer(), childSerializers[1].value)
    }
}
