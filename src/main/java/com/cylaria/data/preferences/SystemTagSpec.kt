package com.cylaria.data.preferences

/**
 * defaultsByVersion maps a version string to that version's default value.
 */
data class SystemTagSpec(
    val name: String,
    val description: String,
    val key: String,
    val defaultsByVersion: Map<String, String>,
) {
    /** The prefix of this tag's prompt content and version keys. */
    val keyPrefix: String get() = key

    /** [defaultsByVersion] by version number; a version that is not a number is left out. */
    val versions: Map<Int, String>
        get() = defaultsByVersion.mapNotNull { (v, text) -> v.toIntOrNull()?.let { it to text } }.toMap()
}
