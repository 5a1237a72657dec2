package com.cylaria.api.chat.brain

import android.content.Context
import androidx.work.WorkManager
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.core.application.CylariaApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

/**
 * The brain's stores and WorkManager are process singletons holding the context they were first
 * made with; Robolectric gives each test a fresh application. Each test first lets the startup
 * steps finish, stops the workers WorkManager started in the background, then starts the stores
 * anew on its own application.
 */
object BrainSingletons {
    fun startFresh(app: Context) = runBlocking {
        CylariaApplication.instance.applicationScope.coroutineContext[Job]!!.children.forEach { it.join() }
        WorkManager.getInstance(app).cancelAllWork().result.get()
        reset()
    }

    private fun reset() {
        listOf(
            LedgerStore::class.java, WatchStore::class.java, ChatIngestor::class.java, FollowUpManager::class.java,
            StagedRunStore::class.java, TwMemoryManager::class.java,
        ).forEach { cls ->
            cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
