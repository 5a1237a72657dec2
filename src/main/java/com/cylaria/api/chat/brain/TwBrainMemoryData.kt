package com.cylaria.api.chat.brain

import kotlinx.serialization.Serializable

@Serializable
data class TwBrainMemoryData(
    val version: Int = 1,
    val personaId: String? = null,
    val memories: List<MemoryEntry2> = emptyList(),
    val insights: BrainInsightsData = BrainInsightsData()
) {
    /**
     * Fields are passed by position, so their order must match the MemoryEntry constructor.
     */
    fun toBrainMemory(): BrainMemory {
        return BrainMemory(
            version = version,
            personaId = personaId,
            memories = memories.map { mem ->
                MemoryEntry(
                    mem.confidence,
                    mem.importance,
                    mem.accessCount,
                    mem.createdAt,
                    mem.updatedAt,
                    mem.ledgerState,
                    mem.lastRetrieved,
                    mem.id,
                    mem.title,
                    mem.content,
                    mem.summary,
                    mem.kind,
                    mem.note,
                    // Unknown categories fall back to "preference"
                    when (mem.category?.trim()?.lowercase()) {
                        "task" -> "task"
                        "user" -> "user"
                        else -> "preference"
                    },
                    mem.source,
                    mem.chatId,
                    mem.tags,
                    mem.telemetryBindings
                )
            }.toMutableList(),
            insights = BrainInsights(
                lastExtractedTs = insights.lastExtractedTs,
                extractionCount = insights.extractionCount,
                consolidationCount = insights.consolidationCount,
                patternFreeze = insights.patternFreeze.toMutableSet(),
                patternWelcome = insights.patternWelcome.toMutableSet(),
                lastAccessTs = insights.lastAccessTs,
                defaultDecayRate = insights.defaultDecayRate
            )
        )
    }
}
