package com.cylaria.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.data.model.ImportStrategy
import com.cylaria.data.model.Memory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryImporterTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun awaitStartup() {
        BrainSingletons.startFresh(app)
    }

    private fun counts(r: com.cylaria.data.model.MemoryImportResult) =
        listOf(r.newMemories, r.updatedMemories, r.skippedMemories, r.newLinks)

    @Test
    fun aBackupCarriesMemoriesTagsAndLinksIntoAnotherProfileOnce() = runBlocking {
        val from = MemoryRepository(app, "home")
        val ada = Memory(title = "Ada", content = "mathematician", folderPath = "people")
        val engine = Memory(title = "Engine", content = "analytical")
        from.saveMemory(ada)
        from.saveMemory(engine)
        from.addTag(ada, "Person")
        from.addLink(ada, engine, "designed", 1f, "notes")
        val backup = from.exportMemoriesJson()

        // The unified import reads memory/memories.json through loadMemories.
        val to = MemoryRepository(app, "work")
        assertEquals(listOf(2, 0, 0, 1), counts(to.loadMemories(backup)))
        val imported = to.getMemoryByUuid(ada.uuid)!!
        assertEquals("people", imported.folderPath)
        assertEquals(listOf("Person"), imported.tagNames)
        assertEquals("Engine", imported.links.single().target.target!!.title)

        // Importing the same file again skips every memory and adds no link twice.
        assertEquals(listOf(0, 0, 2, 0), counts(to.loadMemories(backup)))
    }

    @Test
    fun updateOverwritesMatchedMemoriesAndCreateNewCopiesThemUnderFreshUuids() = runBlocking {
        val repo = MemoryRepository(app, "p")
        val kept = Memory(title = "Old title", content = "old")
        repo.saveMemory(kept)
        val json = """{"memories": [{"uuid": "${kept.uuid}", "title": "New title", "content": "new", "tags": ["x"]}]}"""

        assertEquals(listOf(0, 1, 0, 0), counts(MemoryImporter(json, repo, ImportStrategy.UPDATE).importMemories()))
        assertEquals("New title", repo.getMemoryByUuid(kept.uuid)!!.title)
        assertEquals(listOf("x"), repo.getMemoryByUuid(kept.uuid)!!.tagNames)

        assertEquals(listOf(1, 0, 0, 0), counts(MemoryImporter(json, repo, ImportStrategy.CREATE_NEW).importMemories()))
        val copies = repo.loadAllMemories().filter { it.title == "New title" }
        assertEquals(2, copies.size)
        assertNotEquals(copies[0].uuid, copies[1].uuid)
    }
}
