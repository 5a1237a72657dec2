/*
 * Top-level manifest JSON; every field falls back to a default when absent.
 */
package com.cylaria.api.petdex

import kotlinx.serialization.Serializable

@Serializable
data class ManifestResponse(
    val generatedAt: String = "",
    val total: Int = 0,
    val pets: List<ManifestPet> = emptyList()
)
