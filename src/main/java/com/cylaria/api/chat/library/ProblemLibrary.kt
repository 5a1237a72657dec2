package com.cylaria.api.chat.library

import android.content.Context
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.core.tools.ToolHandler

/**
 * The problem library: what the user and the assistant worked out, kept as memories. An update
 * hands the conversation and the last reply to [BackgroundMemoryUpdater], which extracts them.
 */
object ProblemLibrary {
    /** Updates the library from [conversationHistory] and [lastContent] with [service] (a manual update). */
    suspend fun updateProblems(
        context: Context,
        toolHandler: ToolHandler,
        conversationHistory: List<Pair<String, String>>,
        lastContent: String,
        service: AIService
    ) {
        BackgroundMemoryUpdater.scheduleUpdate(context, ArrayList(conversationHistory), lastContent, service)
    }
}
