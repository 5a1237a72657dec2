/*
 * Finds memories in a folder scope, optionally bounded by creation time, and ranks them by adding
 * lexical matches, per-keyword embedding similarity and one-hop link boosts into one score per
 * dbId. The scope is narrowed first, and a "*" or blank query returns it unranked. Every scoring
 * pass adds into the shared finalScores map, and graph expansion reads those totals, so it must
 * run after the lexical and semantic passes. Scores below 0.025 are dropped, and the remaining ids
 * are passed to findByIds in descending score order.
 */
package com.cylaria.data.repository

import app.support.ContentSanitizer
import app.support.categoryOf
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.model.Memory
import com.cylaria.util.AppLog
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both date bounds are inclusive epoch milliseconds, and a null bound leaves that side open;
 * semanticThreshold is the minimum similarity a memory needs to count for a keyword.
 */
suspend fun searchMemoriesLambda(
    folderPath: String,
    repository: MemoryRepository,
    createdAtStartMs: Long?,
    createdAtEndMs: Long?,
    query: String,
    semanticThreshold: Float
): List<Memory> {

    val category = categoryOf(folderPath)
    val context = repository.context

    // A known category is filtered on the IO dispatcher; the uncategorized label keeps memories
    // whose folder maps to no category; any other path searches every memory.
    var candidates = if (category != null) {
        withContext(Dispatchers.IO) {
            FilterMemoriesByFolderLambda(category, repository)
        }
    } else if (folderPath == context.getString(R.string.memory_uncategorized)) {
        repository.memoryBox.all.filter { categoryOf(it.folder) == null }
    } else {
        repository.memoryBox.all
    }

    // 2. Apply Date Filters
    if (createdAtStartMs != null || createdAtEndMs != null) {
        // For example, start=1000 and end=2000 keep memories created at exactly 1000 or 2000.
        candidates = candidates.filter { memory ->
            val memoryTime = memory.createdAt.time
            val startMatch = createdAtStartMs == null || memoryTime >= createdAtStartMs
            val endMatch = createdAtEndMs == null || memoryTime <= createdAtEndMs
            startMatch && endMatch
        }
    }

    // 3. Handle Browse All
    if (query.trim() == "*") return candidates

    // 4. Handle Basic/Empty Query
    if (query.isBlank()) {
        // The "*" check comes first, so a padded " * " browses instead of being split into
        // keywords.
        return candidates
    }

    // 5. Keyword Processing
    val keywords = if (query.contains('|')) {
        // A pipe makes phrases keep their spaces, so "red car | blue" gives ["red car", "blue"];
        // otherwise "red car" gives ["red", "car"].
        query.split('|').map { it.trim() }.filter { it.isNotEmpty() }
    } else {
        query.split("\\s+".toRegex()).map { it.trim() }.filter { it.isNotEmpty() }
    }

    // This is reached for a query such as "| |", whose pieces are all empty.
    if (keywords.isEmpty()) return emptyList()
    if (candidates.isEmpty()) {
        AppLog.debug("MemoryRepo", "No memories found in folder '$folderPath' to search.")
        return emptyList()
    }

    // ---------------------------------------------------------
    // --- HYBRID SEARCH & RECIPROCAL RANK FUSION (RRF) ---
    // ---------------------------------------------------------
    val k = 60.0
    // Each pass adds to the existing entry, so a memory found by several passes or keywords gets
    // the sum.
    val finalScores = mutableMapOf<Long, Double>()

    // --- LEXICAL SEARCH (Keywords & Relevance) ---
    // 1a. Forward: memory text contains query keywords
    val keywordMatches = candidates.filter { memory ->
        keywords.any { key ->
            memory.title.contains(key, ignoreCase = true) || memory.content.contains(key, ignoreCase = true)
        }
    }
    if (keywordMatches.isNotEmpty()) {
        AppLog.debug("MemoryRepo", "Keyword search: ${keywordMatches.size} matches")
    }

    // Rank is the memory's position in candidate order, not a relevance order; rank 1 with
    // importance 1 scores 10/61, about 0.164.
    keywordMatches.forEachIndexed { index, memory ->
        val rank = index + 1
        val score = (1.0 / (k + rank)) * memory.importance * 10.0
        finalScores[memory.dbId] = (finalScores[memory.dbId] ?: 0.0) + score
    }

    // 1b. Reverse: query contains the memory title
    val reverseMatches = candidates.filter { memory ->
        memory.title.isNotEmpty() && query.contains(memory.title, ignoreCase = true)
    }
    if (reverseMatches.isNotEmpty()) {
        AppLog.debug("MemoryRepo", "Reverse containment: ${reverseMatches.size} matches")
    }
    // A memory whose title appears in the query and that also contains a keyword gets both lexical
    // additions.
    reverseMatches.forEachIndexed { index, memory ->
        val rank = index + 1
        val score = (1.0 / (k + rank)) * memory.importance * 10.0
        finalScores[memory.dbId] = (finalScores[memory.dbId] ?: 0.0) + score
    }
    // ---------------------------------------------

    // --- VECTOR MIGRATION ---
    candidates.forEach { memory ->
        val rawVector = memory.embedding
        // Only 100-value embeddings are upgraded, and this happens before embeddableCandidates is
        // built for the similarity pass.
        if (rawVector != null && rawVector.values.size == 100) {
            withContext(Dispatchers.IO) {
                UpgradeEmbeddingLambda(memory, repository)
            }
        }
    }
    // ------------------------

    val embeddableCandidates = candidates.filter { it.embedding != null }
    AppLog.debug("MemoryRepo", "--- Starting Semantic Search for ${keywords.size} keywords ---")

    keywords.forEach { keyword ->
        val keywordVector = ContentSanitizer.embed(keyword)

        if (keywordVector != null) {
            // Sorting comes before filtering, so ranks count only memories at or above the
            // threshold.
            val rankedMatches = embeddableCandidates.map { memory ->
                val memVector = memory.embedding
                if (memVector != null) {
                    val similarity = ContentSanitizer.similarity(keywordVector, memVector)
                    Triple(memory, similarity, similarity >= semanticThreshold)
                } else {
                    Triple(memory, 0f, false)
                }
            }
            .sortedByDescending { it.second }
            .filter { it.third }
            .map { Pair(it.first, it.second) }

            if (rankedMatches.isNotEmpty()) {
                val topSim = rankedMatches.firstOrNull()?.second ?: 0f
                AppLog.debug("MemoryRepo", "Keyword '$keyword': ${rankedMatches.size} matches (top: ${"%.2f".format(topSim)})")
            }

            rankedMatches.forEachIndexed { index, pair ->
                val rank = index + 1
                val memory = pair.first
                val similarity = pair.second

                // The similarity term usually dominates: rank 1, importance 4 and similarity 0.8
                // give 2/61 + 0.4, about 0.433.
                val rrfScore = (1.0 / (k + rank)) * sqrt(memory.importance.toDouble())
                val addedScore = rrfScore + (similarity * 0.5f)

                finalScores[memory.dbId] = (finalScores[memory.dbId] ?: 0.0) + addedScore
            }
        } else {
            // A keyword without an embedding adds no semantic score, but its lexical matches still
            // count.
            AppLog.warn("MemoryRepo", "Failed to generate embedding for: '$keyword'")
        }
    }
    AppLog.debug("MemoryRepo", "--- Semantic Search Completed ---")

    // ---------------------------------------------------------
    // --- GRAPH EXPANSION ---
    // ---------------------------------------------------------
    // Strategy: After finding the best matches via "Direct Hits",
    // we explicitly look at their neighbors (one hop away) and boost them.
    // This effectively floods "context" to connected ideas.
    // ---------------------------------------------------------

    val spreadFactor = 0.4
    // With a source score of 0.5 and link weight 1, a neighbour gains 0.03 + 0.5 × 1 × 0.4 = 0.23.
    val baseNeighborBoost = 0.03

    // Only expand from the top N relevant memories
    val topMemories = finalScores.entries
        .sortedByDescending { it.value }
        .take(10)
        .mapNotNull { (id, _) -> candidates.find { it.dbId == id } }

    // Counts only the edges whose other end is a candidate and that therefore add a boost.
    var graphExpansionCount = 0

    // The top ten are fixed before any boost, so a boosted neighbour cannot join this list.
    topMemories.forEach { memory ->
        // Current score, including boosts already spread from earlier top memories
        val score = finalScores[memory.dbId] ?: 0.0
        memory.outgoingLinks.reset()
        memory.incomingLinks.reset()

        // Boost Outgoing Neighbors
        for (link in memory.outgoingLinks) {
            // Only neighbours among the filtered candidates are scored.
            val target = link.target.target ?: continue
            // Each qualifying link adds its own boost, so a neighbour linked from two top memories
            // is boosted twice.
            if (candidates.none { it.dbId == target.dbId }) continue
            val boost = baseNeighborBoost + (score * link.weight * spreadFactor)
            finalScores[target.dbId] = (finalScores[target.dbId] ?: 0.0) + boost
            graphExpansionCount++
        }

        // Boost Incoming Neighbors
        for (link in memory.incomingLinks) {
            // Incoming links boost their source end, so the spread runs in both directions.
            val source = link.source.target ?: continue
            if (candidates.none { it.dbId == source.dbId }) continue
            val boost = baseNeighborBoost + (score * link.weight * spreadFactor)
            finalScores[source.dbId] = (finalScores[source.dbId] ?: 0.0) + boost
            graphExpansionCount++
        }
    }

    if (graphExpansionCount > 0) {
        AppLog.debug("MemoryRepo", "Graph expansion: $graphExpansionCount edges traversed")
    }

    // This only happens when no lexical, semantic or graph pass scored anything.
    if (finalScores.isEmpty()) return emptyList()

    // Threshold: Filtering out very weak matches
    val filtered = finalScores.filter { it.value >= 0.025 }
    // A neighbour reached with a non-negative link weight gets at least 0.03, which is above this
    // cutoff even if nothing else scored it.
    AppLog.debug("MemoryRepo", "Final results: ${filtered.size}/${finalScores.size} above threshold")

    // Debug: Show top 3 scores
    finalScores.entries.sortedByDescending { it.value }.take(3).forEach {
        // The log covers the top three before the cutoff, so weak scores can appear here too.
        val memMatch = candidates.find { m -> m.dbId == it.key }
        if (memMatch != null) BrainHelpers.logConcatenated("  Top: [", memMatch.title, "] = ", "%.4f".format(it.value), "MemoryRepo")
    }

    if (filtered.isEmpty()) {
        AppLog.debug("MemoryRepo", "No memories above relevance threshold")
        return emptyList()
    }

    // Return sorted by score
    val sortedIds = filtered.entries.sortedByDescending { it.value }.map { it.key }
    // Ids that findByIds cannot resolve come back as null and are dropped.
    return repository.memoryBox.findByIds(sortedIds).filterNotNull()
}
