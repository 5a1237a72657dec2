/*
 * Serializable registry reply holding a server list, empty by default, and optional metadata.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class McpRegistryResponse(
    @SerialName("servers") val servers: List<McpRegistryServer> = emptyList(),
    @SerialName("metadata") val metadata: McpRegistryMetadata? = null
)
