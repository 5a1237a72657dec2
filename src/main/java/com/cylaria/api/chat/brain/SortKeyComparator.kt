/*
 * Defines one comparator whose kind picks the element type being sorted: memory entries, belief
 * entries, map entries, pairs, watch definitions, follow-ups or scored items. Each branch casts
 * both arguments, so a kind used with the wrong element type throws ClassCastException.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.FollowUp
import com.cylaria.api.chat.brain.ledger.WatchDefinition

/** Scope names other than "task" and "user" count as "preference". */
private fun normalizeScope(scope: String): String =
    when (scope.trim().lowercase()) {
        "task" -> "task"
        "user" -> "user"
        else -> "preference"
    }

/** Rank of a scope: user first, then preference, then task. */
private fun scopeRank(scope: String): Int =
    when (normalizeScope(scope)) {
        "user" -> 0
        "preference" -> 1
        else -> 2
    }

/**
 * Comparator chosen by [kind]: kind 0 orders by scope rank, all other kinds order
 * descending by a single value.
 */
internal class SortKeyComparator(val kind: Int) : Comparator<Any?> {
    /**
     * Any kind outside 0 to 14, negatives included, falls to else and sorts like kind 4.
     */
    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        // Example: scopes "task", " User", "notes" rank 2, 0, 1, so an ascending sort gives User,
        // notes, task.
        0 -> compareValues(scopeRank((o1 as MemoryEntry).scope), scopeRank((o2 as MemoryEntry).scope))
        // Passing o2 before o1 makes this descending, so the higher score comes first; kinds 5 and
        // 14 behave identically.
        1 -> compareValues((o2 as AddBelief.BeliefEntry).score, (o1 as AddBelief.BeliefEntry).score)
        // compareValues puts null lowest, so with swapped arguments a null value sorts after every
        // number; kinds 3 and 11 behave identically.
        2 -> compareValues((o2 as Map.Entry<*, *>).value as Int?, (o1 as Map.Entry<*, *>).value as Int?)
        3 -> compareValues((o2 as Map.Entry<*, *>).value as Int?, (o1 as Map.Entry<*, *>).value as Int?)
        4 -> compareValues((o2 as WatchDefinition).priority, (o1 as WatchDefinition).priority)
        5 -> compareValues((o2 as AddBelief.BeliefEntry).score, (o1 as AddBelief.BeliefEntry).score)
        // The pair's second value must be a Float or null; kind 12 behaves identically.
        6 -> compareValues((o2 as Pair<*, *>).second as Float?, (o1 as Pair<*, *>).second as Float?)
        7 -> compareValues((o2 as FollowUp).priority, (o1 as FollowUp).priority)
        // Most recently accessed entry first.
        8 -> compareValues((o2 as MemoryEntry).lastAccessedAt, (o1 as MemoryEntry).lastAccessedAt)
        // Newest created entry first; kind 10 behaves identically.
        9 -> compareValues((o2 as MemoryEntry).createdAt, (o1 as MemoryEntry).createdAt)
        10 -> compareValues((o2 as MemoryEntry).createdAt, (o1 as MemoryEntry).createdAt)
        11 -> compareValues((o2 as Map.Entry<*, *>).value as Int?, (o1 as Map.Entry<*, *>).value as Int?)
        12 -> compareValues((o2 as Pair<*, *>).second as Float?, (o1 as Pair<*, *>).second as Float?)
        13 -> compareValues((o2 as ScoredItem).score, (o1 as ScoredItem).score)
        14 -> compareValues((o2 as AddBelief.BeliefEntry).score, (o1 as AddBelief.BeliefEntry).score)
        else -> compareValues((o2 as WatchDefinition).priority, (o1 as WatchDefinition).priority)
    }
}
