package com.cylaria.api.chat.brain

/**
 * Renders the prompt for [state] through the owner's memory service, passing the
 * user's [name] and, when present, the conversation history.
 */
internal class StateRenderLambda(
    private val owner: ChatBrain,
    private val name: String,
    private val state: ConversationState,
) {
    /**
     * History entries are joined one per line. The "conversation" key is absent when history is
     * empty, so only the name is sent.
     */
    internal suspend fun invoke(): String {
        val memService = owner.getMemoryService()
        val userSig = mutableMapOf("name" to this.name)
        if (this.state.conversationHistory.isNotEmpty()) {
            userSig["conversation"] = this.state.conversationHistory.joinToString("\n") { it.toString() }
        }
        return memService.render(userSig, this.state)
    }
}
