package com.cylaria.api.chat.brain

/**
 * IdLookupCoroutine — looks up a single entity by its [id] through the owner's
 * tool executor and returns the tool's text result.
 */
class IdLookupCoroutine(
    private val owner: ChatBrain,
    private val id: String,
    private val state: BrainState
) {
    /**
     * Result is whatever text the tool returns for the single "id" argument.
     */
    suspend operator fun invoke(): String {
        val tool = owner.toolExecutor

        return tool.execute(mapOf("id" to id), state)
    }
}
