package com.cylaria.api.chat.library

import android.content.Context
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.util.stream.collect

/**
 * Sends [message] with [history] to [aiService] (no tools, no thinking) and appends the streamed
 * reply to [reply]; returns when the reply is complete.
 */
class ChatReplyStreamer(
    private val aiService: AIService,
    private val context: Context,
    private val message: String,
    private val history: List<Pair<String, String>>,
    private val reply: StringBuilder,
) {
    suspend operator fun invoke() {
        aiService.sendMessage(context, message, history).collect { reply.append(it) }
    }
}
