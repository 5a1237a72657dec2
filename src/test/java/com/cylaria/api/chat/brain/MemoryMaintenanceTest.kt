package com.cylaria.api.chat.brain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.cylaria.services.OnnxEmbeddingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryMaintenanceTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun awaitStartup() {
        BrainSingletons.startFresh(app)
    }

    @Test
    fun periodicMaintenanceDecaysPurgesAndCompresses() = runBlocking {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("memory_maintenance_periodic").get()
        assertTrue(work.isNotEmpty())
        val memory = MemoryManager.getInstance(app)
        val monthsAgo = System.currentTimeMillis() - 90L * 86_400_000L
        memory.remember(TwMemoryEntry(title = "Name", content = "The user is Ana", source = "user", importance = 1, lastAccessedAt = monthsAgo))
        repeat(204) { i ->
            memory.remember(TwMemoryEntry(title = "Note $i", content = "note $i", importance = if (i < 100) 1 else 9, lastAccessedAt = if (i < 100) monthsAgo else System.currentTimeMillis()))
        }

        val worker = TestListenableWorkerBuilder<MemoryMaintenanceWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        val left = MemoryManager.getInstance(app).status().memories
        assertEquals(150, left.size)
        // The user's own entry is never removed, and fresh important notes outrank stale ones.
        assertTrue(left.any { it.source == "user" })
        assertEquals(104, left.count { it.importance == 9 })
    }

    @Test
    fun periodicMaintenanceFoldsIdenticalMemories() = runBlocking {
        val memory = MemoryManager.getInstance(app)
        repeat(3) { memory.remember(TwMemoryEntry(title = "Allergy", content = "Allergic to peanuts")) }
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<MemoryMaintenanceWorker>(app).build().doWork())
        assertEquals(1, memory.getAllEntries().count { it.title == "Allergy" })
    }

    @Test
    fun recallRanksByMeaningWithTheOnDeviceModel() = runBlocking {
        assertTrue(OnnxEmbeddingService.isReady)
        val memory = MemoryManager.getInstance(app)
        memory.remember(TwMemoryEntry(title = "Taxes", content = "Quarterly tax filing is due in April"))
        memory.remember(TwMemoryEntry(title = "Dog", content = "Their dog is called Rex, a golden retriever"))
        memory.remember(TwMemoryEntry(title = "Coffee", content = "Prefers espresso without sugar"))

        val hits = memory.recall("which pet do they have", 2)
        assertEquals("Dog", hits.first().title)
        assertEquals(1, memory.status().memories.single { it.title == "Dog" }.accessCount)
    }
}
