/*
 * Sends a prompt through the chat-function service with a history made of an optional system entry
 * followed by the caller's pairs, kept in their given order. Returns the service's result paired
 * with the service itself. The configs are loaded before the history is built.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.util.stream.MarkdownRegexVisitor
import support.TimingLog

suspend fun SendChatPromptWithHistory(
    context: Context,
    systemPrompt: String?,
    historyPairs: List<Pair<String, String>>,
    prompt: String,
): Pair<MarkdownRegexVisitor<String>, AIService> {
    val chatService = EnhancedAIService.getInstance(context).getService(FunctionType.CHAT)
    FunctionalConfigManager(context).loadConfigs()

    val messageHistory = mutableListOf<Pair<String, String>>()
    // The system entry is added only when systemPrompt is non-null, so it always comes before
    // historyPairs.
    systemPrompt?.let { TimingLog.addMessage("system", it, messageHistory) }

    messageHistory.addAll(historyPairs)
    return chatService.sendMessage(context, prompt, messageHistory) to chatService
}
