package com.cylaria.api.chat.brain

/** A suggested nudge with its risk, reversibility, authority and expected value. */
data class NudgeCandidate(
    val title: String,
    val description: String,
    val reason: String,
    val risk: Int,
    val reversibility: String,
    val authority: String,
    val expectedValue: Float,
    val tags: List<String>,
    val citations: List<String>,
)
