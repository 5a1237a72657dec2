/*
 * Holds one package entry for serialization; every property has a default, so each may be absent
 * when decoded.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.Serializable

@Serializable
data class McpPackage(
    val registryType: String = "",
    val identifier: String = "",
    val version: String = "",
    val transport: com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpPackageTransport? = null,
    val environmentVariables: List<McpEnvVar>? = null
)
