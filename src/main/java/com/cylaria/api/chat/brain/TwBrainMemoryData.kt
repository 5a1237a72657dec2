/*
 * Serializable stored form of the brain memory, with conversions to and from the in-memory
 * BrainMemory. toBrainMemory copies each MemoryEntry2 field by field into a MemoryEntry,
 * normalizes its scope, and copies the insight counters into new mutable maps, so changes to the
 * result leave this object's maps alone. toMemoryData goes the other way and builds a
 * BrainMemoryData, turning the maps back into read-only copies.
 */
package com.cylaria.api.chat.brain

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload without fields decodes as version 1 with no persona, no
 * memories and default insights.
 */
@Serializable
data class TwBrainMemoryData(
    val version: Int = 1,
    val personaId: String? = null,
    val memories: List<MemoryEntry2> = emptyList(),
    val insights: BrainInsightsData = BrainInsightsData()
) {
    /** The in-memory form, with every entry and the usage counters carried over. */
    fun toBrainMemory(): BrainMemory {
        // Memories become a mutable list. Scope is trimmed and lowercased before matching, so "
        // User " becomes "user", while "project" or an empty scope becomes "preference".
        return BrainMemory(
            version = version,
            personaId = personaId,
            memories = memories.map { mem ->
                MemoryEntry(
                    id = mem.id,
                    title = mem.title,
                    content = mem.content,
                    category = mem.category,
                    importance = mem.importance,
                    source = mem.source,
                    tags = mem.tags,
                    createdAt = mem.createdAt,
                    lastAccessedAt = mem.lastAccessedAt,
                    decayScore = mem.decayScore,
                    entities = mem.entities,
                    accessCount = mem.accessCount,
                    supersededBy = mem.supersededBy,
                    // Unknown scopes fall back to "preference"
                    scope = when (mem.scope.trim().lowercase()) {
                        "task" -> "task"
                        "user" -> "user"
                        else -> "preference"
                    },
                    scopeId = mem.scopeId,
                    provenance = mem.provenance,
                    payloadDigest = mem.payloadDigest,
                    supersededAt = mem.supersededAt,
                )
            }.toMutableList(),
            insights = BrainInsights(
                totalSessions = insights.totalSessions,
                totalTokens = insights.totalTokens,
                totalToolCalls = insights.totalToolCalls,
                toolCallCounts = insights.toolCallCounts.toMutableMap(),
                providerUsage = insights.providerUsage.toMutableMap(),
                stalledCount = insights.stalledCount,
                successfulTasks = insights.successfulTasks,
            )
        )
    }

    /**
     * Scope is copied as is here, so scope normalization only happens when data is loaded through
     * toBrainMemory.
     */
    companion object {
        /** The stored form of [memory]. */
        fun toMemoryData(memory: BrainMemory): BrainMemoryData = BrainMemoryData(
            version = memory.version,
            personaId = memory.personaId,
            memories = memory.memories.map { e ->
                MemoryEntry2(
                    id = e.id, title = e.title, content = e.content, category = e.category,
                    importance = e.importance, source = e.source, tags = e.tags, createdAt = e.createdAt,
                    lastAccessedAt = e.lastAccessedAt, decayScore = e.decayScore, supersededBy = e.supersededBy,
                    entities = e.entities, accessCount = e.accessCount, provenance = e.provenance,
                    payloadDigest = e.payloadDigest, supersededAt = e.supersededAt, scope = e.scope, scopeId = e.scopeId,
                )
            },
            insights = BrainInsightsData(
                totalSessions = memory.insights.totalSessions,
                totalTokens = memory.insights.totalTokens,
                totalToolCalls = memory.insights.totalToolCalls,
                toolCallCounts = memory.insights.toolCallCounts.toMap(),
                providerUsage = memory.insights.providerUsage.toMap(),
                stalledCount = memory.insights.stalledCount,
                successfulTasks = memory.insights.successfulTasks,
            ),
        )
    }
}
