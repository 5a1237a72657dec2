package com.cylaria.services.core

import com.cylaria.api.chat.brain.ChatBrain

/**
 * Asks the brain about a user message and returns its answer.
 *
 * Suspend wrapper around [ChatBrain.answerQuery].
 */
internal suspend fun queryBrainAnswer(brain: ChatBrain, userQuery: String): String =
    brain.answerQuery(userQuery)
