package com.cylaria.data.model

import kotlinx.serialization.Serializable

/** A user preference profile: its id and display name. */
@Serializable
data class Profile(
    val id: String,
    val name: String
) {
    /** The name as the settings list reads it from Java. */
    @kotlinx.serialization.Transient
    @JvmField
    val displayName: String = name
}
