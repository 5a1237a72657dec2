package com.cylaria.ui.features.chat.screens

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1400dp")
class ChatMessageActionsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = ChatHistoryRepository.getInstance(context)

    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /** The stored messages, once the main looper has run the view model's writes. */
    private fun stored(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { repository.getChatHistory("c1").map { it.content } }
    }

    @Test
    fun messagesAreEditedAndDeletedFromOneOnAndFilesAreMentioned() {
        val folder = File(context.filesDir, "proj").apply { File(this, "src").mkdirs() }
        File(folder, "src/Main.kt").writeText("fun main() {}")
        File(folder, "notes.txt").writeText("notes")
        runBlocking {
            val messages = listOf("one", "two", "three", "four").mapIndexed { i, text ->
                ChatMessage(if (i % 2 == 0) "user" else "ai", text, 1_000L + i)
            }
            repository.saveChat(ChatHistory(id = "c1", title = "C1", messages = messages, workspace = folder.path))
            repository.setActiveChatId("c1")
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
        }
        compose.waitUntil(30_000) { has("four") }

        // The second message's text is edited in place and stored.
        compose.onAllNodesWithText("Edit")[1].performClick()
        compose.onNode(hasSetTextAction() and hasText("two")).performTextReplacement("two, edited")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { stored() == listOf("one", "two, edited", "three", "four") }

        // The last message is deleted on its own (by its timestamp, under the history lock).
        compose.onAllNodesWithText("Delete message")[3].performClick()
        compose.waitUntil(30_000) { stored() == listOf("one", "two, edited", "three") }

        // Deleting from the third message on leaves the first two, on screen and stored.
        compose.onAllNodesWithText("Delete from here")[2].performClick()
        compose.waitUntil(30_000) { stored() == listOf("one", "two, edited") }
        compose.waitUntil(30_000) { !has("three") && !has("four") }

        // "@" lists the workspace's files; the chosen one goes into the input by its relative path.
        compose.onNode(hasSetTextAction()).performTextInput("see @mai")
        compose.waitUntil(30_000) { has("src/Main.kt") }
        compose.onNodeWithText("src/Main.kt").performClick()
        compose.waitUntil(30_000) { has("see @src/Main.kt ") }
    }
}
