package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.core.application.ActivityLifecycleManager
import com.cylaria.core.application.CylariaApplication
import com.cylaria.data.preferences.DisplayPreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

/**
 * The brain's stores are process singletons holding the context they were first made with, while
 * Robolectric gives each test a fresh application: TestCylariaApplication starts them anew before
 * each application's startup.
 */
object BrainSingletons {
    /** Lets the startup steps the test's application launched finish. */
    fun startFresh(app: Context) = runBlocking {
        check(app === CylariaApplication.instance)
        CylariaApplication.instance.applicationScope.coroutineContext[Job]!!.children.forEach { it.join() }
    }

    fun reset() {
        listOf(
            LedgerStore::class.java, WatchStore::class.java, ChatIngestor::class.java, FollowUpManager::class.java,
            StagedRunStore::class.java, TwMemoryManager::class.java, DisplayPreferencesManager::class.java,
        ).forEach { cls ->
            cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // An activity a previous test left resumed would count as the app being in the foreground.
        ActivityLifecycleManager::class.java.getDeclaredField("currentActivity").apply { isAccessible = true }
            .set(ActivityLifecycleManager, null)
        ChatBrain.instances.clear()
        app.database.ObjectBoxStores.closeAll()
    }
}
