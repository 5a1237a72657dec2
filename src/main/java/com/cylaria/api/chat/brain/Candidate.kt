/*
 * Immutable record of a title, description, integer priority and tags.
 */
package com.cylaria.api.chat.brain

data class Candidate(
    val title: String,
    val description: String,
    val priority: Int,
    val tags: List<String>
)
