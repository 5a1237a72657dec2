/*
 * Package entry in which every field has a default, so an omitted transport or
 * environmentVariables field decodes as null.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

@Serializable
data class McpPackage(
    val registryType: String = "",
    val identifier: String = "",
    val version: String = "",
    val transport: McpPackageTransport? = null,
    val environmentVariables: List<McpEnvVar>? = null,
)
