package com.cylaria.core.tools.agent

import com.cylaria.core.tools.ToolSerializersProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = McpRegistryResponseSerializer::class)
data class McpRegistryResponse(
    @SerialName("servers") val servers: List<McpRegistryServer> = emptyList(),
    @SerialName("metadata") val metadata: McpRegistryMetadata? = null
) {
    /**
     * In PUBLICATION mode, concurrent first reads may each run the initializer, but every caller
     * gets the first stored serializer.
     */
    companion object {
        // Lazily created serializer for the servers list; metadata needs none here.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(
                LazyThreadSafetyMode.PUBLICATION, ToolSerializersProvider(19)
            ),
            null
        )
    }
}
