/*
 * Forwards a chat memory to the tool service's saveMemory as a string map, with the category fixed
 * to chat and the importance fixed to "5".
 */
package com.cylaria.api.chat.brain

class SaveMemoryLambda(
    private val brain: ChatBrain,
    private val title: String,
    private val content: String,
    private val state: BrainState,
) {

    suspend operator fun invoke(): String {
        // No tags are ever attached, because joining an empty list always produces an empty tags
        // value.
        val tagsStr = emptyList<String>().joinToString(",")
        return brain.toolService.saveMemory(
            mapOf(
                "title" to title,
                "content" to content,
                "category" to "chat",
                "importance" to 5.toString(),
                "tags" to tagsStr,
            ),
            state,
        )
    }
}
