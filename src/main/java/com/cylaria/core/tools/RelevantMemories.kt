package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** The memories a memory query found, as the model reads them back. */
@Serializable
data class RelevantMemories(val memories: List<MemoryInfo>) : ToolResultData() {
    override fun toString(): String {
        if (memories.isEmpty()) return "No relevant memories found."
        return memories.joinToString("\n\n") { memory ->
            buildString {
                append("Title: ").append(memory.title)
                memory.chunkInfo?.let { append(" [").append(it).append("]") }
                append("\nCreated: ").append(memory.createdAt)
                if (!memory.source.isNullOrBlank()) append("\nSource: ").append(memory.source)
                if (memory.tags.isNotEmpty()) append("\nTags: ").append(memory.tags.joinToString(", "))
                append("\nContent: ").append(memory.content)
            }
        }
    }
}
