package com.cylaria.provider

import android.content.Context
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.core.tools.RelevantMemories
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.Memory
import com.cylaria.data.model.ToolParameter
import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MemoryDocumentsProviderTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val authority = "com.cylaria.memory.documents"

    @Before
    fun awaitStartup() {
        BrainSingletons.startFresh(app)
    }

    private fun children(parentId: String): Map<String, String> =
        app.contentResolver.query(DocumentsContract.buildChildDocumentsUri(authority, parentId), null, null as android.os.Bundle?, null)!!.use { c ->
            buildMap {
                while (c.moveToNext()) {
                    put(c.getString(c.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME)), c.getString(c.getColumnIndexOrThrow(Document.COLUMN_DOCUMENT_ID)))
                }
            }
        }

    @Test
    fun memoryFoldersAndDocumentsAreBrowsedReadAndWrittenThroughTheResolver() = runBlocking {
        val repo = MemoryRepository(app, "default")
        val plan = Memory(title = "Plan", content = "Ship in May", folderPath = "Work/2026")
        repo.saveMemory(plan)
        repo.saveMemory(Memory(title = "Loose", content = "no folder"))

        // Root -> the default profile -> its top folder and the uncategorized memory.
        assertTrue(children("root").containsValue("profile/default"))
        val top = children("profile/default")
        assertEquals(setOf("Work", "Loose"), top.keys)
        val year = children(top.getValue("Work"))
        assertEquals("folder/default/Work/2026", year.getValue("2026"))
        val docId = children(year.getValue("2026")).getValue("Plan")

        val uri = DocumentsContract.buildDocumentUri(authority, docId)
        val read = JSONObject(app.contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readText() })
        assertEquals("Ship in May", read.getString("content"))

        // Plain text written to a document becomes its content once the descriptor closes.
        app.contentResolver.openOutputStream(uri, "w")!!.use { it.write("Ship in June".toByteArray()) }
        ShadowLooper.idleMainLooper()
        repeat(50) { if (repo.getMemoryByUuid(plan.uuid)!!.content != "Ship in June") Thread.sleep(100) }
        assertEquals("Ship in June", repo.getMemoryByUuid(plan.uuid)!!.content)
        assertEquals("text/plain", repo.getMemoryByUuid(plan.uuid)!!.contentType)

        // Deleting a folder deletes the memories below it.
        assertTrue(DocumentsContract.deleteDocument(app.contentResolver, DocumentsContract.buildDocumentUri(authority, top.getValue("Work"))))
        assertNull(repo.getMemoryByUuid(plan.uuid))
        assertEquals(setOf("Loose"), children("profile/default").keys)
    }

    /** A tree granted on a folder opens the folders and memories below it, and nothing beside it. */
    @Test
    fun aGrantedFolderTreeOpensWhatLiesBelowIt() = runBlocking {
        val repo = MemoryRepository(app, "default")
        val plan = Memory(title = "Plan", content = "Ship in May", folderPath = "Work/2026")
        val loose = Memory(title = "Loose", content = "no folder")
        repo.saveMemory(plan)
        repo.saveMemory(loose)
        val tree = DocumentsContract.buildTreeDocumentUri(authority, "folder/default/Work")
        fun name(docId: String) = app.contentResolver.query(DocumentsContract.buildDocumentUriUsingTree(tree, docId), null, null as android.os.Bundle?, null)!!
            .use { it.moveToFirst(); it.getString(it.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME)) }
        assertEquals("2026", name("folder/default/Work/2026"))
        assertEquals("Plan", name("memory/default/${plan.uuid}"))
        assertThrows(SecurityException::class.java) { name("memory/default/${loose.uuid}") }
        Unit
    }

    @Test
    fun whatTheBrainRemembersIsListedAndQueried() {
        ToolHandler.instance = null
        val tools = ToolHandler.getInstance(app).also { it.initialize() }
        fun tool(name: String, vararg p: Pair<String, String>) = tools.executeTool(AITool(name, p.map { ToolParameter(it.first, it.second) }))
        assertTrue(tool("tw_remember", "title" to "Dog", "content" to "Their dog is called Rex", "category" to "Pets").success)

        assertTrue(children("folder/default/Pets").containsKey("Dog"))
        val found = tool("query_memory", "query" to "Rex").result as RelevantMemories
        assertEquals("Their dog is called Rex", found.memories.single().content)
        // Forgotten in the brain, gone from the store.
        assertTrue(tool("tw_forget", "title" to "Dog").success)
        assertTrue(children("folder/default/Pets").isEmpty())
    }
}
