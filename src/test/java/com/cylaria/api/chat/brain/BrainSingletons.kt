package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.LedgerStore

/**
 * The brain's stores are process singletons holding the context they were first made with;
 * Robolectric gives each test a fresh application, so each test starts them anew.
 */
object BrainSingletons {
    fun reset() {
        listOf(
            LedgerStore::class.java, WatchStore::class.java, ChatIngestor::class.java, FollowUpManager::class.java,
            StagedRunStore::class.java, TwMemoryManager::class.java,
        ).forEach { cls ->
            cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
