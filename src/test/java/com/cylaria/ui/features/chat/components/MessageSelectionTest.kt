package com.cylaria.ui.features.chat.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.ui.features.chat.screens.AIChatScreen
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1400dp")
class MessageSelectionTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = ChatHistoryRepository.getInstance(context)
    private lateinit var activity: ComponentActivity

    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun stored(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { repository.getChatHistory("c1").map { it.content } }
    }
    /** The toolbar's buttons in order: close, select all/none, share, delete. */
    private fun toolbarButton(label: String, index: Int): SemanticsNodeInteraction =
        compose.onNodeWithText(label).onParent().onChildren().filter(hasClickAction())[index]

    @Before
    fun openChat() {
        runBlocking {
            val messages = listOf("one", "two", "three").mapIndexed { i, text ->
                ChatMessage(if (i % 2 == 0) "user" else "ai", text, 1_000L + i)
            }
            repository.saveChat(ChatHistory(id = "c1", title = "C1", messages = messages))
            repository.setActiveChatId("c1")
        }
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) } }
        compose.waitUntil(30_000) { has("three") }
    }

    @Test
    fun selectedMessagesAreSharedAsOneImage() {
        compose.onAllNodesWithText("Multi-select")[0].performClick()
        compose.waitUntil(30_000) { has("1 selected") }
        compose.onAllNodes(isToggleable())[2].performClick()
        compose.waitUntil(30_000) { has("2 selected") }
        toolbarButton("Select all", 2).performClick()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).peekNextStartedActivity() != null
        }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        context.contentResolver.openInputStream(uri)!!.use { assert(it.readBytes().isNotEmpty()) }
        // Once the share sheet opened, the selection is left.
        compose.waitUntil(30_000) { !has("2 selected") && !has("Select all") }
    }

    @Test
    fun selectAllThenDeleteRemovesEverySelectedMessage() {
        compose.onAllNodesWithText("Multi-select")[1].performClick()
        compose.onNodeWithText("Select all").performClick()
        compose.waitUntil(30_000) { has("3 selected") }
        // All selected: the toggle offers to clear; clearing disables share and delete.
        compose.onNodeWithText("Select none").performClick()
        compose.waitUntil(30_000) { has("Multi-select") && has("Select all") }
        compose.onNodeWithText("Select all").performClick()
        toolbarButton("Select none", 3).performClick()
        compose.waitUntil(30_000) { stored().isEmpty() }
        compose.waitUntil(30_000) { !has("one") && !has("three") && !has("Select all") }
    }
}
