package com.cylaria.ui.features.chat.screens

import android.content.Context
import com.cylaria.testing.openChatInApp
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.repository.ChatHistoryRepository
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1400dp")
class ChatListTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = ChatHistoryRepository.getInstance(context)

    /** The stored chats, once the list's debounced write (350 ms on the main looper) has had its time. */
    private fun stored(): List<ChatHistory> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return runBlocking { repository.chatDao.getAllChats().first().map { it.toChatHistory() } }
    }
    private fun button(label: String, chat: String) = hasText(label) and hasAnyAncestor(hasText(chat))
    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun chatsAreRenamedGroupedReorderedSearchedAndTheirGroupDeleted() {
        runBlocking {
            listOf("Alpha", "Beta", "Gamma").forEachIndexed { i, title ->
                repository.saveChat(ChatHistory(id = title, title = title, messages = emptyList(), displayOrder = i.toLong()))
            }
        }
        openChatInApp(compose)
        compose.onNodeWithText("Chats").performClick()
        compose.waitUntil(30_000) { has("Gamma") }

        // Title and group are edited together; the chat moves under its group's heading.
        compose.onNode(button("Edit", "Beta")).performClick()
        compose.onNode(hasSetTextAction() and hasText("Beta")).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Beta plans")
        compose.onNode(hasSetTextAction() and hasText("Group")).performTextInput("Work")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { stored().any { it.title == "Beta plans" && it.group == "Work" } }
        compose.waitUntil(30_000) { has("Work") && has("Beta plans") }

        // Up moves a chat above the one listed before it; the list's order is what is stored.
        compose.onNode(button("Up", "Gamma")).performClick()
        compose.waitUntil(30_000) { stored().sortedBy { it.displayOrder }.map { it.id } == listOf("Gamma", "Alpha", "Beta") }

        compose.onNode(hasSetTextAction() and hasText("Search chats")).performTextInput("gam")
        compose.waitUntil(30_000) { !has("Alpha") }
        assertEquals(true, has("Gamma"))
        compose.onNode(hasSetTextAction() and hasText("gam")).performTextClearance()

        // Deleting the group, once confirmed, deletes its chats with it.
        compose.onNodeWithText("Delete group").performClick()
        compose.onNode(hasText("Delete group") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(30_000) { stored().map { it.id }.sorted() == listOf("Alpha", "Gamma") }
        compose.waitUntil(30_000) { !has("Beta plans") }
    }
}
