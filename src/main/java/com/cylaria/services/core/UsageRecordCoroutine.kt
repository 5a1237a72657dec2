/*
 * Stores the token counts on a chat through chatRepository. The target chat is chatIdOverride,
 * else the owner's current chat, else nothing is written.
 */
package com.cylaria.services.core

/**
 * Record token usage for current conversation
 */
class UsageRecordCoroutine(
    private val chatIdOverride: String?,
    private val owner: ChatCore,
    private val inputTokens: Int,
    private val outputTokens: Int,
    private val actualContextWindowSize: Int
) {
    suspend operator fun invoke() {
        val targetChatId = chatIdOverride ?: owner.mutableCurrentChatId.value ?: return
        // A chat with no messages and all counts zero is left unwritten.
        if (owner.messages.value.isEmpty() && inputTokens == 0 && outputTokens == 0 && actualContextWindowSize == 0) return
        owner.chatRepository.updateChatCounters(targetChatId, inputTokens, outputTokens, actualContextWindowSize)
    }
}
