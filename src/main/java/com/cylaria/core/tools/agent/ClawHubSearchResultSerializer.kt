/*
 * Search result whose three text fields default to empty; the fixed serial name pins its
 * serialized type identity.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.core.tools.agent.AgentMarketFetchers.ClawHubSearchResult")
data class ClawHubSearchResult(
    val slug: String = "",
    val displayName: String = "",
    val summary: String = "",
)
