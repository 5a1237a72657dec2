/*
 * Holds one page of packages and the cursor for fetching the next.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.Serializable

@Serializable
data class ClawHubPackagesResponse(val items: List<PackageItem> = emptyList(), val nextCursor: String? = null)
