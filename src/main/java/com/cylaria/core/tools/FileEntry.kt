package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** One entry of a directory listing. */
@Serializable
data class FileEntry(
    val name: String,
    val path: String = "",
    val isDirectory: Boolean,
    val size: Long,
    val permissions: String,
    val lastModified: String
)
