package com.cylaria.api.chat.brain

/** A candidate watch with its predicate, priority and tags. */
data class WatchCandidate(
    val title: String,
    val description: String,
    val predicate: String,
    val silenceAfterMs: Long?,
    val priority: Int,
    val tags: List<String>,
)
