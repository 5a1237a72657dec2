package com.cylaria.ui.features.settings.screens

/**
 * Data class, so equality and copy cover all nine fields, including tags.
 */
data class MultimodalEntry(
    val id: String,
    val displayName: String,
    val repoId: String,
    val fileName: String,
    val sizeBytes: Long,
    val downloadUrl: String,
    val destSubdir: String,
    val tags: List<String>,
    val description: String
)
