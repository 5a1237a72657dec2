package com.cylaria.data.preferences

/**
 * defaultsByVersion maps a version string to that version's default value.
 */
data class SystemTagSpec(
    val name: String,
    val description: String,
    val key: String,
    val defaultsByVersion: Map<String, String>,
)
