/*
 * Holds the optional package and app name searched for, the matching configs and their count.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class AutomationConfigSearchResult(
    val searchPackageName: String?,
    val searchAppName: String?,
    val foundConfigs: List<AutomationExecutionConfigData>,
    val totalFound: Int
) : ToolOutput()
