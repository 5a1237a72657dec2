package com.cylaria.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.database.ObjectBoxStores
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.data.model.Memory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryRepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun awaitStartup() {
        BrainSingletons.startFresh(app)
    }

    @Test
    fun foldersTagsAndLinksKeepTheirRulesAndTheStoreIsReadBackFromDisk() = runBlocking {
        val repo = MemoryRepository(app, "work")
        val inB = Memory(title = "B", folderPath = " a//b/ ")
        val inBc = Memory(title = "Bc", folderPath = "a/bc")
        repo.saveMemory(inB)
        repo.saveMemory(inBc)
        assertEquals("a/b", inB.folderPath)

        // Renaming "a/b" moves that folder only, not its sibling "a/bc".
        assertTrue(repo.renameFolder("a/b", "x"))
        assertEquals(listOf("x", "a/bc"), repo.getAllFolderPaths())

        // A tag name is stored once and added to a memory once.
        val t1 = repo.addTag(inB, "Person")
        val t2 = repo.addTag(inBc, "Person")
        repo.addTag(inB, "Person")
        assertEquals(t1.id, t2.id)
        assertEquals(1, repo.tagBox.count())
        assertEquals(listOf("Person"), inB.tagNames)

        // Deleting a memory deletes the links that lead to it.
        repo.addLink(inBc, inB, "related", 1.5f, "")
        assertEquals(1f, inBc.links.single().weight)
        assertTrue(repo.deleteMemoryDirectly(inB.dbId))
        assertTrue(inBc.links.isEmpty())
        assertEquals(0, repo.linkBox.count())

        // A store opened again on the profile's directory reads back what was put.
        ObjectBoxStores.closeAll()
        val again = MemoryRepository(app, "work")
        assertEquals(listOf("Bc"), again.loadAllMemories().map { it.title })
        assertEquals(listOf("Person"), again.getMemoryByUuid(inBc.uuid)!!.tagNames)
    }
}
