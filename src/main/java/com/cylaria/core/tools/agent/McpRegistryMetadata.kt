/*
 * Serializable registry metadata: an optional next cursor, null by default, and an item count that
 * defaults to zero.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class McpRegistryMetadata(
    @SerialName("nextCursor") val nextCursor: String? = null,
    @SerialName("count") val count: Int = 0
) {
    companion object
}
