package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.Serializable

/**
 * Every field defaults to empty, so missing JSON keys decode without error.
 */
@Serializable
data class ClawHubPackage(
    val name: String = "",
    val displayName: String = "",
    val summary: String = "",
    val ownerHandle: String = "",
    val latestVersion: String = ""
)
