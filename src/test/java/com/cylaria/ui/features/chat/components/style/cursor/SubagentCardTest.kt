package com.cylaria.ui.features.chat.components.style.cursor

import android.content.Context
import com.cylaria.testing.useStandInModel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.agents.RunningSubagent
import com.cylaria.core.agents.RunningSubagentRegistry
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.common.markdown.StreamMarkdownText
import com.cylaria.ui.features.chat.screens.AIChatScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A delegate_subagent call in a reply is drawn as the sub-agent's card (SubagentCardContent). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class SubagentCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun count(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().size

    @Test
    fun aDelegatedTaskInTheChatShowsAsASubagentCard() {
        val server = LocalModelServer().start()
        try {
            useStandInModel(server, apiKey = "k")
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
                MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
            }
            compose.onNode(hasSetTextAction()).performTextInput("call tool delegate_subagent with task_description=summarise the notes")
            compose.onNodeWithContentDescription("Send").performClick()
            // The sub-agent ran to its end: its card names the task, and the reply goes on.
            compose.waitUntil(60_000) { count("The tool delegate_subagent returned", true) == 1 }
            compose.waitForIdle()
            compose.onNodeWithText("Subagent").assertExists()
            compose.onNodeWithText("summarise the notes").assertExists()
        } finally {
            server.stop()
        }
    }

    @Test
    fun anExpandedCardOfARunningSubagentFollowsItsChat() {
        val repo = ChatHistoryRepository.getInstance(context)
        val chatId = runBlocking {
            repo.createNewChat(null, null, null, false).id.also {
                repo.addMessage(it, ChatMessage("user", "check the logs", 1L), null)
                repo.addMessage(it, ChatMessage("ai", "Found 3 errors", 2L), null)
            }
        }
        RunningSubagentRegistry.runningSubagentsState.value =
            mapOf("check the logs" to RunningSubagent("run-1", chatId, 2, "check the logs"))
        val reply = "On it.\n<tool name=\"delegate_subagent\">\n<param name=\"task_description\">check the logs</param>\n</tool>\n"
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { StreamMarkdownText(reply, Color.Black, 14f) }
        }
        compose.waitUntil(30_000) { count("Subagent • Running") == 1 }
        // Collapsed, the card shows no messages; expanded, it lists the sub-agent's chat.
        compose.onNodeWithText("Subagent • Running").performClick()
        compose.waitUntil(30_000) { count("Live output (2 messages so far)") == 1 }
        compose.onNodeWithText("Prompt: check the logs").assertExists()
        compose.onNodeWithText("Response: Found 3 errors").assertExists()
        // The list is polled: a message added later shows while the sub-agent runs.
        runBlocking { repo.addMessage(chatId, ChatMessage("ai", "Fixed them", 3L), null) }
        compose.waitUntil(30_000) { count("Response: Fixed them") == 1 }
        // When the sub-agent ends, the card shows the task instead of live output.
        RunningSubagentRegistry.removeRun("run-1")
        compose.waitUntil(30_000) { count("Subagent") == 1 }
        compose.waitForIdle()
        assertTrue(count("Response: Fixed them") == 0)
        assertTrue(count("check the logs") == 2)
    }
}
