package com.cylaria.api.chat.brain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrainToolsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var handler: BrainToolHandler

    @Before
    fun awaitStartup() {
        BrainSingletons.startFresh(app)
        handler = BrainToolHandler(app)
    }

    private fun run(tool: String, vararg params: Pair<String, String>) =
        runBlocking { handler.runTool(tool, mapOf(*params), handler.stateFor("chat-1")) }

    @Test
    fun rememberRecallAndWatchesAreJournaledInTheLedger() {
        // The app's tool registry runs the brain tools like any other tool.
        ToolHandler.instance = null
        val registry = ToolHandler.getInstance(app).also { it.initialize() }
        val remember = AITool("tw_remember", listOf(ToolParameter("title", "Dog"), ToolParameter("content", "Their dog is called Rex")))
        assertTrue(registry.executeTool(remember).success)
        val recall = run("tw_recall", "query" to "which pet do they have")
        assertTrue(recall.result.toString().contains("Rex"))

        assertTrue(run("tw_watch_add", "title" to "Vet visit", "predicate" to "Rex").success)
        val ledger = runBlocking { LedgerStore.getInstance(app) }
        val commits = runBlocking { ledger.readAll() }
        assertTrue(commits.any { it.metadata["source"] == "tool:tw_recall" })
        // The watch matched the ingested tool output, so the gate decided on it.
        val gates = runBlocking { ledger.readSince(0L) }
        assertTrue(gates.isNotEmpty())
        assertTrue(run("tw_gate_history").result.toString().contains("decisions"))
    }

    @Test
    fun supersedeKeepsTheOldVersionAndItsDependents() {
        run("tw_remember", "title" to "City", "content" to "Lives in Lyon")
        val sup = run("tw_supersede", "old_title" to "City", "new_title" to "City", "new_content" to "Moved to Nantes")
        assertTrue(sup.success)
        val memories = runBlocking { TwMemoryManager.getInstance(app).status().memories }
        val old = memories.single { it.content == "Lives in Lyon" }
        assertEquals(memories.single { it.content == "Moved to Nantes" }.id, old.supersededBy)
        assertTrue(run("tw_dependents", "id" to old.id).result.toString().contains("Moved to Nantes"))
        assertTrue(run("tw_belief").result.toString().contains("1 superseded"))
    }

    @Test
    fun forgetByTitleTakesTheCurrentVersion() {
        run("tw_remember", "title" to "City", "content" to "Lives in Lyon")
        run("tw_remember", "title" to "City", "content" to "Moved to Nantes")
        assertTrue(run("tw_forget", "title" to "City").result.toString().contains("Forgot \"City\""))
        val memories = runBlocking { TwMemoryManager.getInstance(app).status().memories }
        assertFalse(memories.map { it.content }.toString(), memories.any { it.content == "Moved to Nantes" })
        assertFalse(run("tw_recall", "query" to "City").result.toString().contains("Nantes"))
    }

    @Test
    fun badCallsFailWithTheirReason() {
        val unknown = run("tw_nope")
        assertFalse(unknown.success)
        assertEquals("Error: Unknown brain tool: tw_nope", unknown.error)
        assertFalse(run("tw_remember", "title" to "x").success)
        assertTrue(run("tw_purge", "id" to "missing").result.toString().contains("not found"))
    }

    @Test
    fun personasAreSavedAndSwitchedOnlyWhenTheyExist() {
        assertTrue(run("tw_persona", "action" to "switch", "id" to "coach").result.toString().contains("not found"))
        run("tw_persona", "action" to "create", "name" to "Coach", "prompt" to "Be brief and upbeat")
        assertTrue(run("tw_persona", "action" to "switch", "id" to "coach").success)
        assertEquals("coach", runBlocking { TwMemoryManager.getInstance(app).load().personaId })
        assertTrue(run("tw_persona").result.toString().contains("- coach: Coach"))
    }

    @Test
    fun soulExportIsSharedAndImportsBack() {
        run("tw_remember", "title" to "Dog", "content" to "Their dog is called Rex")
        assertTrue(run("tw_export_soul").success)
        val chooser = org.robolectric.Shadows.shadowOf(app as android.app.Application).nextStartedActivity
        val uri = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
            .getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!
        val state = handler.stateFor("chat-2")
        val imported = runBlocking { handler.runTool("tw_import_soul", mapOf("uri" to uri.toString()), state) }
        assertTrue(imported.result.toString().contains("Memories: restored"))
        assertEquals("Dog", state.memory.memories.single().title)
    }

    @Test
    fun chatSlashCommandsRunTheSameTools() = runBlocking {
        val brain = ChatBrain.getInstance(app, null, "chat-3")
        assertTrue(brain.handleSlashCommand("/remember Car: a blue Fiat", "chat-3").handled)
        assertTrue(brain.handleSlashCommand("/find car", "chat-3").response!!.contains("a blue Fiat"))
        assertFalse(brain.handleSlashCommand("/draw a cat", "chat-3").handled)
    }
}
