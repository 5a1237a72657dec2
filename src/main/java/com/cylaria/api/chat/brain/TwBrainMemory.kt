package com.cylaria.api.chat.brain

/** Root structure of the brain's memory. */
data class TwBrainMemory(
    val version: Int = 1,
    val personaId: String? = null,
    val memories: List<MemoryEntry> = mutableListOf(),
    val insights: BrainInsights = BrainInsights(),
)
