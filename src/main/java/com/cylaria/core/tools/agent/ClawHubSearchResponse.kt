/*
 * Decodes a search response; results defaults to empty when absent.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

@Serializable
data class ClawHubSearchResponse(
    val results: List<ClawHubSearchResult> = emptyList(),
)
