/*
 * A serializable catalog entry holding a string value, enabled by default.
 */
package com.cylaria.core.media

import kotlinx.serialization.Serializable

@Serializable
data class MediaGenEntry(
    val value: String,
    val enabled: Boolean = true
)
