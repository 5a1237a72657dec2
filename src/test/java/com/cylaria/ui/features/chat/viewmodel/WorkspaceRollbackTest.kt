package com.cylaria.ui.features.chat.viewmodel

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.services.core.AIMessageManager
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.features.chat.webview.workspace.ChangeType
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceFileChange
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkspaceRollbackTest {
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

    @Test
    fun eachTurnIsBackedUpAndRollingBackRewindsTheWorkspaceAndTheChat() {
        runBlocking {
            val configs = ConfigManager(context)
            configs.initialize()
            configs.updateModelConfig(configs.defaultModelConfig().copy(apiEndpoint = server.baseUrl,
                apiProviderType = ProviderType.OPENAI, modelName = "stand-in-chat"))
            val repository = ChatHistoryRepository.getInstance(context)
            repository.saveChat(ChatHistory(id = "ws", title = "Ws", messages = emptyList(), workspace = folder.path))
            repository.setActiveChatId("ws")
        }
        EnhancedAIService.resetSharedState()
        file("a.txt").writeText("one\n")
        turn("first") { file("a.txt").writeText("one\ntwo\n"); file("b.txt").writeText("new\n") }
        turn("second") { file("a.txt").writeText("one\ntwo\nthree\nfour\n") }
        assertEquals(2, File(folder, ".backup").listFiles { f -> f.name.endsWith(".json") }!!.size)

        val viewModel = ChatViewModel(context)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.chatHistoryDelegate.messages.value.size < 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("user", "ai", "user", "ai"), viewModel.chatHistoryDelegate.messages.value.map { it.sender })

        // A reply cannot be rolled back; nothing changes.
        runBlocking { viewModel.rollbackMessage(1) }
        assertEquals("Only your own messages can be rolled back", viewModel.errorStateFlow.value)

        // Back to the second message: the preview lists what it undoes, then the workspace is as
        // it was before that message was sent, and the message is back in the input.
        assertEquals(listOf(WorkspaceFileChange("a.txt", ChangeType.MODIFIED, 2)), runBlocking { viewModel.getLoadMoreMessages(2) })
        runBlocking { viewModel.rollbackMessage(2) }
        assertEquals("one\ntwo\n", file("a.txt").readText())
        assertEquals("new\n", file("b.txt").readText())
        assertEquals(listOf("user", "ai"), viewModel.chatHistoryDelegate.messages.value.map { it.sender })
        assertEquals("second", viewModel.userMessage.value.text)

        // Back to the first: a file made since is deleted (reported as not in the backup).
        assertEquals(setOf(WorkspaceFileChange("a.txt", ChangeType.MODIFIED, 1), WorkspaceFileChange("b.txt", ChangeType.DELETED, 1)),
            runBlocking { viewModel.getLoadMoreMessages(0) }.toSet())
        runBlocking { viewModel.rollbackMessage(0) }
        assertEquals("one\n", file("a.txt").readText())
        assertFalse(file("b.txt").exists())
        assertEquals(0, File(folder, ".backup").listFiles { f -> f.name.endsWith(".json") }!!.size)
        assertEquals(0, runBlocking { ChatHistoryRepository.getInstance(context).getChatHistory("ws") }.size)
    }
}
