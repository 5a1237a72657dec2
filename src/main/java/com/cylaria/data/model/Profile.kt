package com.cylaria.data.model

/** A user preference profile: its id and display name. */
data class Profile(
    val id: String,
    val name: String
)
