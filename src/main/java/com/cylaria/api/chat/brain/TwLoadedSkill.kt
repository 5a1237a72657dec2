package com.cylaria.api.chat.brain

import java.util.ArrayList
import java.util.UUID

/** A loaded skill, with the time it was loaded. */
data class TwLoadedSkill(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val displayName: String,
    val description: String,
    val category: String,
    val triggerKeywords: ArrayList<String>,
    val skillContent: String,
    val loadedAt: Long = System.currentTimeMillis()
)
