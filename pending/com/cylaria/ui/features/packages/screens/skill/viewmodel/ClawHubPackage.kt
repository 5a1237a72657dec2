/*
 * A serializable record of one package listing with its name, display name, summary, owner handle
 * and latest version; each field defaults to an empty string, so JSON that lacks a key still
 * decodes.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel.ClawHubPackage")
data class ClawHubPackage(
    val name: String = "",
    val displayName: String = "",
    val summary: String = "",
    val ownerHandle: String = "",
    val latestVersion: String = "",
)
