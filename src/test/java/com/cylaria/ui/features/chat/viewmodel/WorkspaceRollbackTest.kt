package com.cylaria.ui.features.chat.viewmodel

import android.content.Context
import com.cylaria.testing.useStandInModel
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.services.core.AIMessageManager
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.features.chat.screens.AIChatScreen
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cylaria.ui.features.chat.webview.workspace.BackupManifest
import kotlinx.serialization.json.Json

@RunWith(RobolectricTestRunner::class)
class WorkspaceRollbackTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    private val folder = File(context.filesDir, "ws").apply { mkdirs() }
    private fun file(name: String) = File(folder, name)

    /** One chat turn; the file edits stand for what the reply's tools change in the workspace. */
    private fun turn(text: String, edits: () -> Unit) {
        Thread.sleep(5) // each message gets its own millisecond, as typed messages do
        runBlocking { AIMessageManager.sendMessage(context, "ws", text).matchInput { } }
        Thread.sleep(5)
        edits()
    }

    /** The view model's coroutines (the rollback) run on the main looper, which the waits keep running. */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()
    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun eachTurnIsBackedUpAndRollingBackRewindsTheWorkspaceAndTheChat() {
        runBlocking {
            useStandInModel(server)
            val repository = ChatHistoryRepository.getInstance(context)
            repository.saveChat(ChatHistory(id = "ws", title = "Ws", messages = emptyList(), workspace = folder.path))
            repository.setActiveChatId("ws")
        }
        file("a.txt").writeText("one\n")
        turn("first") { file("a.txt").writeText("one\ntwo\n"); file("b.txt").writeText("new\n") }
        turn("second") { file("a.txt").writeText("one\ntwo\nthree\nfour\n") }
        assertEquals(2, File(folder, ".backup").listFiles { f -> f.name.endsWith(".json") }!!.size)

        // The chat screen shows the turns, each user message with its "Roll back".
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) } }
        compose.waitUntil(30_000) { idleMain(); compose.onAllNodes(hasText("Roll back")).fetchSemanticsNodes().size == 2 }
        val viewModel = ViewModelProvider(activity)[ChatViewModel::class.java]

        // A reply cannot be rolled back; nothing changes.
        runBlocking { viewModel.rollbackMessage(1) }
        assertEquals("Only your own messages can be rolled back", viewModel.errorStateFlow.value)

        // Back to the second message: the dialog lists what it undoes (cancel keeps everything),
        // then the workspace is as it was before that message was sent, and the message is back
        // in the input.
        compose.onAllNodes(hasText("Roll back"))[1].performClick()
        compose.waitUntil(30_000) { idleMain(); has("a.txt") && has("\u00b12") }
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        assertEquals(false, has("a.txt"))
        assertEquals("one\ntwo\nthree\nfour\n", file("a.txt").readText())
        compose.onAllNodes(hasText("Roll back"))[1].performClick()
        compose.waitUntil(30_000) { idleMain(); has("\u00b12") }
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(30_000) { idleMain(); compose.onAllNodes(hasSetTextAction() and hasText("second")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("one\ntwo\n", file("a.txt").readText())
        assertEquals("new\n", file("b.txt").readText())
        assertEquals(listOf("user", "ai"), viewModel.chatHistoryDelegate.messages.value.map { it.sender })

        // The first message edited and sent again asks first and lists what rewinding undoes (a
        // file made since is deleted, as not in the backup); then the workspace is as it was
        // before that message, and the edited text starts the chat again.
        compose.onAllNodes(hasText("Edit"))[0].performClick()
        compose.onNode(hasSetTextAction() and hasText("first")).performTextReplacement("first again")
        compose.onNodeWithText("Resend").performClick()
        compose.waitUntil(30_000) { idleMain(); has("Edit and resend?") && has("b.txt") && has("-1") && has("\u00b11") }
        compose.onNodeWithText("Confirm").performClick()
        val repository = ChatHistoryRepository.getInstance(context)
        compose.waitUntil(20_000) {
            idleMain()
            runBlocking { repository.getChatHistory("ws") }.map { it.sender to it.content.startsWith("first again") } ==
                listOf("user" to true, "ai" to false)
        }
        assertEquals(false, file("b.txt").exists())
        assertEquals("one\n", file("a.txt").readText())
    }

    /** Gitignore rules with a leading or trailing ** match whole path segments, so a backup keeps files that only share their text. */
    @Test
    fun aBackupKeepsFilesThatOnlyShareTextWithADoubleStarRule() {
        runBlocking {
            useStandInModel(server)
            ChatHistoryRepository.getInstance(context).saveChat(ChatHistory(id = "ws", title = "Ws", messages = emptyList(), workspace = folder.path))
        }
        file(".gitignore").writeText("**/build\nout/**\n")
        file("mybuild").writeText("kept\n")
        file("output.txt").writeText("kept\n")
        turn("first") { }
        val manifest = File(folder, ".backup").listFiles { f -> f.name.endsWith(".json") }!!.single()
        assertEquals(listOf(".gitignore", "mybuild", "output.txt"),
            Json.decodeFromString(BackupManifest.serializer(), manifest.readText()).files.keys.sorted())
    }
}
