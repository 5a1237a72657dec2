package com.cylaria.ui.features.chat.screens

import android.content.Context
import com.cylaria.testing.openChatInApp
import com.cylaria.testing.useStandInModel
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.tools.ToolHandler
import com.cylaria.core.tools.ToolResultData
import com.cylaria.data.model.ToolResult
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.main.SharedContentHolder
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ChatScreenFeaturesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()

    @Before fun configure() = useStandInModel(server)
    @After fun stop() = server.stop()

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun showScreen() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
        }
    }

    private fun send(text: String) {
        compose.waitUntil(60_000) { !has("Working") }
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun aToolThatNeedsApprovalRunsOnlyAfterTheUserAllowsIt() {
        var runs = 0
        ToolHandler.getInstance(context).registerTool("wipe", dangerCheck = { true }) { tool ->
            runs++; ToolResult(tool.name, true, object : ToolResultData() { override fun toString() = "wiped" })
        }
        openChatInApp(compose)
        send("call tool wipe with what=all")
        // The permission card names the tool and lists the call's parameters.
        compose.waitUntil(60_000) { has("Requested operation") }
        compose.onNodeWithText("all").assertExists()
        assertEquals(0, runs)
        compose.onNodeWithText("Allow").performClick()
        compose.waitUntil(60_000) { has("The tool wipe returned: wiped. Done.") }
        assertEquals(1, runs)

        send("call tool wipe with what=more")
        compose.waitUntil(60_000) { has("Requested operation") }
        compose.onNodeWithText("Deny").performClick()
        // The refusal comes back as a failed tool result, drawn as its result card.
        compose.waitUntil(60_000) { compose.onAllNodes(hasContentDescription("Failed")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, runs)
    }

    @Test
    fun sharedFilesAndLinksAreAttachedToANewChat() {
        val file = File(context.cacheDir, "notes.txt").apply { writeText("shared notes") }
        SharedContentHolder.setSharedFiles(listOf(Uri.fromFile(file)))
        showScreen()
        // A shared file opens a new chat, is attached to its next message and prefills the input.
        compose.waitUntil(30_000) { has("notes.txt") && compose.onAllNodes(hasSetTextAction() and hasText("Please check this file")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(null, SharedContentHolder.sharedFiles.value)
        compose.waitUntil(30_000) { ShadowToast.getTextOfLatestToast() == "Added 1 file(s)" }
        // A shared link is attached as a text attachment named after its host.
        SharedContentHolder.setSharedTexts(listOf("https://example.org/page"))
        compose.waitUntil(30_000) { has("example.org.url") }
        assertEquals(null, SharedContentHolder.sharedTexts.value)
    }

    @Test
    fun chatsAreListedSwitchedAndDeleted() {
        showScreen()
        send("first chat message")
        compose.waitUntil(60_000) { has("(3 words, turn 1)") && has("You") }
        compose.waitUntil(30_000) { !has("Working") }

        // A new chat starts empty; the chat list shows both chats and opens the first one again.
        compose.onNodeWithText("New chat").performClick()
        compose.waitUntil(30_000) { has("Type a message to start the conversation.") }
        compose.onNodeWithText("Chats").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Delete") and hasAnyAncestor(hasText("New conversation", substring = true))).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasText("New conversation", substring = true) and hasClickAction())[1].performClick()
        compose.waitUntil(30_000) { has("(3 words, turn 1)") }

        // Picking a chat closes the list; reopened, a chat is deleted from it and from storage.
        val repository = ChatHistoryRepository.getInstance(context)
        compose.onNodeWithText("Chats").performClick()
        val deleteButtons = hasText("Delete") and hasAnyAncestor(hasText("New conversation", substring = true))
        compose.waitUntil(30_000) { compose.onAllNodes(deleteButtons).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(deleteButtons)[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(deleteButtons).fetchSemanticsNodes().size == 1 }
        assertEquals(1, runBlocking { repository.chatDao.getAllChats().first().size })
    }

    @Test
    fun aReplyThatCannotBeFetchedIsReportedAsAFailedSend() {
        showScreen()
        server.stop()
        send("anyone there")
        compose.waitUntil(60_000) { has("Failed to send message:") }
    }
}
