/*
 * Holds one plugin service's responsiveness, response time and details.
 */
package com.cylaria.data.mcp.plugins

data class VerificationResult(
    val pluginId: String,
    val serviceName: String,
    val isResponding: Boolean,
    val responseTime: Long,
    val details: String
)
