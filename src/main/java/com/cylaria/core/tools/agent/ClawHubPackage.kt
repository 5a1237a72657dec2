package com.cylaria.core.tools.agent

import kotlinx.serialization.Serializable

/**
 * ClawHub package model
 */
@Serializable
data class ClawHubPackage(
    val name: String = "",
    val displayName: String = "",
    val summary: String = "",
    val ownerHandle: String = "",
    val latestVersion: String = "",
)
