/*
 * Pairs the skills newly loaded by one activation with an optional summary message.
 */
package com.cylaria.api.chat.brain

data class AutoActivationResult(
    val newlyLoaded: List<TwLoadedSkill>,
    val summaryMessage: String?
)
