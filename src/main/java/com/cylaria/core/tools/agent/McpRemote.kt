/*
 * Describes a remote entry by type, url and optional headers. Its companion lazily builds only the
 * header list serializer and leaves the two string slots null.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

data class McpRemote(
    val type: String = "",
    val url: String = "",
    val headers: List<McpEnvVar>? = null
) {
    companion object {
        val childSerializers = arrayOfNulls<Lazy<KSerializer<*>>>(3).apply {
            this[2] = lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(McpEnvVarSerializer) }
        }
    }
}
