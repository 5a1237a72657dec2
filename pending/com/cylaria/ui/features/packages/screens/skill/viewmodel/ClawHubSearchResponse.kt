/*
 * Holds package search hits; a missing results key decodes as an empty list.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

@kotlinx.serialization.Serializable
data class ClawHubSearchResponse(
    val results: List<PackageItem> = emptyList()
)
