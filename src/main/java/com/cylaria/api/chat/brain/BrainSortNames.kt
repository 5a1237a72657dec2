package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.BeliefEntry as LedgerBeliefEntry

/** The belief projection's entries, under the name the brain's sort keys give them (SortKeyComparator). */
object AddBelief {
    typealias BeliefEntry = LedgerBeliefEntry
}

/** A memory entry ranked by its score (importance times decay), as [TwMemoryManager.rankBeliefs] ranks them. */
typealias ScoredItem = TwMemoryEntry
