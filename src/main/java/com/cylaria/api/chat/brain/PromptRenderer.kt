package com.cylaria.api.chat.brain

/** Renders a prompt through the owner's tool service with the name and conversation variables. */
internal class PromptRenderer(
    private val owner: AttachmentDelegate,
    private val name: String,
    private val state: BrainState,
) {
    suspend operator fun invoke(): String {
        val vars = mutableMapOf(
            "name" to name,
        )
        // With no history, the "conversation" variable is left out entirely rather than set empty.
        // Each turn renders as "first: second" on its own line.
        if (state.conversationHistory.isNotEmpty()) {
            vars["conversation"] = state.conversationHistory
                .joinToString("\n", transform = { "${it.first}: ${it.second}" })
        }
        return owner.toolService.render(vars, state)
    }
}
