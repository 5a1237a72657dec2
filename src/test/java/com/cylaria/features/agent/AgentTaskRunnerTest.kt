package com.cylaria.features.agent

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.docs.TargetWrapper
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.core.bots.BotStore
import com.cylaria.data.model.ProviderType
import com.cylaria.features.FeaturesGraph
import com.cylaria.features.data.ChatDatabase
import com.cylaria.features.settings.ModelSettingsStore
import com.cylaria.testing.useModelAt
import com.cylaria.stubs.LocalModelServer
import com.cylaria.testing.openInApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import status.MessageStatus

@RunWith(RobolectricTestRunner::class)
class AgentTaskRunnerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun taskRunsObserveActLoopToCompletion() = NotesScreen().use { notes ->
        useModelAt(notes.modelUrl, ProviderType.ANTHROPIC, "key")
        // The user makes an Overlay bot on the app's Tasks screen and triggers it.
        openInApp(compose, "Tasks")
        fun waitFor(text: String) = compose.waitUntil(30_000) {
            compose.onAllNodes(hasText(text) or hasContentDescription(text)).fetchSemanticsNodes().isNotEmpty()
        }
        waitFor("New bot")
        compose.onNodeWithContentDescription("New bot").performClick()
        compose.onNodeWithText("Name").performTextInput("Notes bot")
        compose.onNodeWithText("Initial prompt (instructions for the bot)").performTextInput("write hello as the note title and save it")
        compose.onNode(hasText("Overlay") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Save").performClick()
        waitFor("Trigger Notes bot")
        compose.onNodeWithContentDescription("Trigger Notes bot").performClick()
        val botId = runBlocking { BotStore.get(app).loadAllBots() }.getOrThrow().single { it.name == "Notes bot" }.id
        fun run() = runBlocking { AgentRunRepository.getInstance(app).listRuns(10, botId) }.getOrThrow().singleOrNull()
        compose.waitUntil(60_000) { run()?.endedAt != null }

        run()!!.let { assertEquals("Saved the note." to AgentRunStatus.DONE, it.finalMessage to it.status) }
        assertEquals("hello", notes.title.text.toString())
        assertTrue(AccessibilityNodeInfo.ACTION_CLICK in shadowOf(notes.save).performedActions)
        // No app was named, so the agent started from the home screen.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(notes.service).globalActionsPerformed)
        assertTrue(notes.toolsSeen.containsAll(listOf("tap", "type", "ask_user", "task_complete")))
        val last = FeaturesGraph.orchestrator.target.messages.value.last()
        assertEquals("Saved the note." to MessageStatus.DONE, last.text to last.status)
        // The run's row is closed with the report on the trace store's own thread.
        val db = AgentTraceStore.getDatabase(app).readableDatabase
        var result: String? = null
        compose.waitUntil(30_000) {
            db.rawQuery("SELECT result FROM runs WHERE ended_at IS NOT NULL ORDER BY _id DESC LIMIT 1", null)
                .use { if (it.moveToFirst()) result = it.getString(0) }
            result != null
        }
        assertEquals("typed the title and pressed Save", result)
    }

    @Test
    fun anActionThatChangesNothingIsAnalysedAndItsRepeatIsAnExactLoop() = NotesScreen(saveWorks = false).use { notes ->
        useModelAt(notes.modelUrl, ProviderType.ANTHROPIC, "key")
        val session = AgentSession(app, TargetWrapper(ChatDatabase.getInstance(app).chatDao()), ModelSettingsStore(app))
        val reply = runBlocking { session.startTask("write hello as the note title and save it") }

        assertEquals("Save does nothing.", reply.reply)
        val analyses = notes.screensSeen.filter { "FAILURE ANALYSIS" in it }
        assertEquals(2, analyses.size)
        assertTrue(analyses[0], analyses[0].contains("'tap' (index=2) produced no visible change 1 time(s) in a row on an UNREADABLE screen"))
        assertTrue(analyses[1], analyses[1].contains("2 time(s) in a row; loop tier=EXACT"))
    }

    @Test
    fun aPlainAnswerFromTheChatPartsModelServerEndsTheTask() = NotesScreen().use {
        val server = LocalModelServer().start()
        try {
            useModelAt(server.baseUrl, ProviderType.ANTHROPIC, "key-1")
            val session = AgentSession(app, TargetWrapper(ChatDatabase.getInstance(app).chatDao()), ModelSettingsStore(app))
            val reply = runBlocking { session.startTask("what does the notes screen show") }
            // The server restates the first turn, which carries the task and the observed screen.
            assertTrue(reply.reply, reply.reply.startsWith("You said \"Task: what does the notes screen show"))
            assertTrue(reply.reply.contains("Save"))
            val sent = server.requests.single()
            assertEquals("/v1/messages", sent.path)
            // The model is the one the Models screen set for the chat.
            assertTrue(sent.text.contains("\"model\":\"stand-in-chat\""))
            assertTrue(sent.text.contains("\"task_complete\""))
        } finally {
            server.stop()
        }
    }

    @Test
    fun askUserPausesTheLoopAndTheReplyResumesIt() = NotesScreen().use { notes ->
        useModelAt(notes.modelUrl, ProviderType.ANTHROPIC, "key")
        val session = AgentSession(app, TargetWrapper(ChatDatabase.getInstance(app).chatDao()), ModelSettingsStore(app))
        val question = runBlocking { session.startTask("write hello as the note title, confirm, then save") }
        assertEquals("Save the note?", question.reply)
        assertEquals(null, notes.title.text)
        val done = runBlocking { session.resume("yes") }
        assertEquals("Saved the note.", done.reply)
        assertEquals("hello", notes.title.text.toString())
        // The question was answered once; nothing is left to resume.
        assertEquals("There is no task waiting for an answer.", runBlocking { session.resume("again") }.reply)
    }

    @Test
    fun taskNeedsTheServiceAndAModel() {
        val session = AgentSession(app, TargetWrapper(ChatDatabase.getInstance(app).chatDao()), ModelSettingsStore(app))
        val off = Robolectric.buildService(AgentAccessibilityService::class.java).create()
        AgentAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(off.get())
        off.destroy()
        assertTrue(runBlocking { session.startTask("open the notes") }.reply.startsWith("The agent service is off."))

        NotesScreen().use {
            // A model with no API key counts as no model.
            useModelAt(it.modelUrl, ProviderType.ANTHROPIC, "")
            assertTrue(runBlocking { session.startTask("open the notes") }.reply.startsWith("No model configured."))
            assertEquals(MessageStatus.ERROR, session.target.messages.value.last().status)
        }
    }
}
