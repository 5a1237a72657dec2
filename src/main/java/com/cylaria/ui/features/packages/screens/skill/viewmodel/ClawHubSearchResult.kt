/*
 * Holds one ClawHub search hit; every field defaults to an empty string, so JSON without a key
 * still decodes.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel.ClawHubSearchResult")
data class ClawHubSearchResult(
    val slug: String = "",
    val displayName: String = "",
    val summary: String = ""
)
