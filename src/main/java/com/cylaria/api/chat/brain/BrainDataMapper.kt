package com.cylaria.api.chat.brain

import kotlinx.serialization.KSerializer

class BrainDataMapper {
    fun serializer(): KSerializer<TwBrainMemoryData> {
        return TwBrainMemoryData.serializer()
    }

    companion object {
        /**
         * Each memory's id and all other fields are copied by name. toMap gives
         * the insights a new map for the tool-call counts and provider usage, so later changes to
         * the source maps don't reach this snapshot.
         */
        fun toMemoryData(m: BrainMemory): TwBrainMemoryData = TwBrainMemoryData(
            version = m.version,
            personaId = m.personaId,
            memories = m.memories.map { m2 ->
                MemoryEntry2(
                    id = m2.id,
                    category = m2.category,
                    importance = m2.importance,
                    source = m2.source,
                    tags = m2.tags,
                    content = m2.content,
                    entities = m2.entities,
                    title = m2.title,
                    createdAt = m2.createdAt,
                    lastAccessedAt = m2.lastAccessedAt,
                    accessCount = m2.accessCount,
                    decayScore = m2.decayScore,
                    provenance = m2.provenance,
                    payloadDigest = m2.payloadDigest,
                    scope = m2.scope,
                    scopeId = m2.scopeId,
                    supersededBy = m2.supersededBy,
                    supersededAt = m2.supersededAt,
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
