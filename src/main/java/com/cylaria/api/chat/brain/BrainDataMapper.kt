/*
 * Converts a BrainMemory into the serializable TwBrainMemoryData form and supplies the serializer
 * for that form. The conversion lives in the companion, so callers need no mapper instance to use
 * it. Each memory entry is rebuilt as a MemoryEntry2 and the insights as a BrainInsightsData,
 * field by field.
 */
package com.cylaria.api.chat.brain

import kotlinx.serialization.KSerializer

class BrainDataMapper {
    /**
     * Reads no mapper state, so every instance returns the result of the same
     * TwBrainMemoryData.serializer() call.
     */
    fun serializer(): KSerializer<TwBrainMemoryData> {
        return TwBrainMemoryData.serializer()
    }

    /**
     * The version and personaId are taken over unchanged, and the memories keep their order
     * because map walks the list in sequence.
     */
    companion object {
        /**
         * Each memory's id and all other fields are copied by name. toMap gives
         * the insights a new map for the tool-call counts and provider usage, so later changes to
         * the source maps don't reach this snapshot.
         */
        fun toMemoryData(m: BrainMemory): TwBrainMemoryData = TwBrainMemoryData(
            version = m.version,
            personaId = m.personaId,
            memories = m.memories.map { entry ->
                MemoryEntry2(
                    id = entry.id,
                    category = entry.category,
                    importance = entry.importance,
                    source = entry.source,
                    tags = entry.tags,
                    content = entry.content,
                    entities = entry.entities,
                    title = entry.title,
                    createdAt = entry.createdAt,
                    lastAccessedAt = entry.lastAccessedAt,
                    accessCount = entry.accessCount,
                    decayScore = entry.decayScore,
                    provenance = entry.provenance,
                    payloadDigest = entry.payloadDigest,
                    scope = entry.scope,
                    scopeId = entry.scopeId,
                    supersededBy = entry.supersededBy,
                    supersededAt = entry.supersededAt,
                )
            },
            insights = m.insights.let { d ->
                BrainInsightsData(
                    totalSessions = d.totalSessions,
                    totalTokens = d.totalTokens,
                    totalToolCalls = d.totalToolCalls,
                    toolCallCounts = d.toolCallCounts.toMap(),
                    providerUsage = d.providerUsage.toMap(),
                    stalledCount = d.stalledCount,
                    successfulTasks = d.successfulTasks
                )
            }
        )
    }
}
