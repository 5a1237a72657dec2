/*
 * Adapts AIService.sendMessage to the agent: it puts the optional system text before the history
 * and sends the token limit as one required max_tokens parameter. It also appends whatever
 * matchInput hands back to the caller's StringBuilder.
 */
package com.cylaria.features.agent.llm

import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.api.chat.llmprovider.OpenAIProvider
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ParameterType
import com.cylaria.data.model.ToolDescription

suspend fun AIService.sendMessageSuspend(
    owner: ObserveModelCoroutine,
    message: String,
    maxTokens: Int,
    toolPrompts: List<ToolDescription>?,
    systemText: String?,
    history: List<Pair<String, String>>,
    full: StringBuilder
) {
    val ctx = owner.context.applicationContext
    val conv = buildList {
        // Blank or null system text adds no system entry, so conv is then just the history.
        if (!systemText.isNullOrBlank()) {
            add(Pair("system", systemText))
        }
        addAll(history)
    }
    val params = listOf(
        ModelParameter(
            id = "agent_max_tokens",
            displayName = "Max tokens (agent)",
            apiName = "max_tokens",
            defaultValue = maxTokens,
            value = maxTokens,
            isRequired = true,
            type = ParameterType.INT,
        )
    )
    // An empty tool list is sent as null, the same as no tools.
    val tools = if (toolPrompts.isNullOrEmpty()) null else toolPrompts
    // The last argument stores the title passed to it on owner.sessionTitle; the other callback
    // ignores its three arguments.
    sendMessage(
        ctx,
        message,
        conv,
        params,
        false,
        true,
        tools,
        this is OpenAIProvider,
        { _, _, _ -> },
        { owner.sessionTitle = it }
    ).matchInput { full.append(it) }
}
