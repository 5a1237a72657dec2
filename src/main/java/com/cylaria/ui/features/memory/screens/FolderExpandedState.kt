package com.cylaria.ui.features.memory.screens

import kotlinx.serialization.Serializable

/**
 * Folder paths that are expanded.
 */
@Serializable
data class FolderExpandedState(
    val expandedPaths: Set<String> = emptySet()
)
