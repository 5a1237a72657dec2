package com.cylaria.api.chat.brain

import kotlinx.serialization.Serializable

/**
 * User profile with facts about the user.
 */
@Serializable
data class TwUserProfile(
    val name: String = "",
    val bio: String = "",
    val preferences: MutableMap<String, String> = mutableMapOf(),
    val ongoingProjects: MutableList<String> = mutableListOf(),
    val toolsUserLikes: MutableList<String> = mutableListOf(),
    val communicationStyle: String = "friendly",
    val notes: String = ""
)
