package com.cylaria.api.chat.brain

import kotlinx.serialization.Serializable

/** A persona record as a JSON file of the memory manager's sync directory holds it (loadItems). */
@Serializable
data class SyncedPersonaFile(
    val id: String,
    val type: String,
    val title: String,
    val content: String
)

/** A persona read back from the sync directory. */
data class SyncedPersona(
    val id: String,
    val type: String,
    val title: String,
    val content: String
)
