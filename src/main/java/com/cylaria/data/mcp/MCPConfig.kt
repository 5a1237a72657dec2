/*
 * Defines the top-level config holding server entries and plugin metadata keyed by name. The
 * companion writes it element by element through a CompositeEncoder. Server values are encoded
 * with ServerConfigSerializer and metadata values with PluginMetadata.serializer(), both built
 * lazily.
 */
package com.cylaria.data.mcp

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * MCP 配置文件结构
 */
@Serializable
public data class MCPConfig public constructor(
    @SerializedName("mcpServers") val mcpServers: Map<String, ServerConfig> = mutableMapOf(),
    @SerializedName("pluginMetadata") val pluginMetadata: Map<String, PluginMetadata> = mutableMapOf()
) {
    public companion object {

        /**
         * PUBLICATION mode lets concurrent first accesses each run the initializer, but every
         * caller then sees the single value published first. Entries are indexed to match elements
         * 0 and 1.
         */
        private val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            /* [0] = */
            lazy<KSerializer<*>>(
                mode = LazyThreadSafetyMode.PUBLICATION,
                initializer = { MapSerializer(String.serializer(), ServerConfigSerializer) }
            ),
            /* [1] = */
            lazy<KSerializer<*>>(
                mode = LazyThreadSafetyMode.PUBLICATION,
                initializer = { MapSerializer(String.serializer(), PluginMetadata.serializer()) }
            )
        )

        @JvmStatic
        public fun write(self: MCPConfig, output: CompositeEncoder, serialDesc: SerialDescriptor): Unit {
            var shouldEncodeElementDefault = output.shouldEncodeElementDefault(
                descriptor = serialDesc,
                index = 0
            )
            // An empty map equals the empty default whatever its implementation, so mcpServers is
            // omitted when empty unless the format asks for defaults. Any entry makes it unequal
            // and forces the write.
            if (shouldEncodeElementDefault || self.mcpServers != mutableMapOf<Any, Any>()) {
                output.encodeSerializableElement(
                    descriptor = serialDesc,
                    index = 0,
                    serializer = childSerializers[0]!!.value as SerializationStrategy<Any?>,
                    value = self.mcpServers
                )
            }
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(
                descriptor = serialDesc,
                index = 1
            )
            // Same rule for pluginMetadata at index 1: an empty map is written only when
            // shouldEncodeElementDefault returns true.
            if (shouldEncodeElementDefault || self.pluginMetadata != mutableMapOf<Any, Any>()) {
                output.encodeSerializableElement(
                    descriptor = serialDesc,
                    index = 1,
                    serializer = childSerializers[1]!!.value as SerializationStrategy<Any?>,
                    value = self.pluginMetadata
                )
            }
        }

    }
}
