package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.testing.openChatInApp
import com.cylaria.ui.features.chat.screens.AIChatScreen
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ChatHistorySearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theChatListSearchFindsChatsByMessageTextWhenNoTitleMatches() {
        val repository = ChatHistoryRepository.getInstance(ApplicationProvider.getApplicationContext<Context>())
        runBlocking {
            repository.saveChat(ChatHistory(title = "Trip plans", messages = listOf(ChatMessage("user", "We saw a Zebra at the park"))))
            repository.saveChat(ChatHistory(title = "Shopping", messages = listOf(ChatMessage("user", "milk and bread"))))
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
        }
        compose.onNodeWithText("Chats").performClick()
        compose.waitUntil(30_000) { has("Trip plans") && has("Shopping") }
        compose.onNode(hasSetTextAction() and hasText("Search chats")).performTextInput("zebra")
        compose.waitUntil(30_000) { has("Trip plans") && !has("Shopping") }
        compose.waitForIdle()
    }

    @Test
    fun theSearchFieldsClearButtonEmptiesTheQueryAndShowsEveryChatAgain() {
        val repository = ChatHistoryRepository.getInstance(ApplicationProvider.getApplicationContext<Context>())
        runBlocking {
            repository.saveChat(ChatHistory(title = "Clearable lake notes", messages = emptyList()))
            repository.saveChat(ChatHistory(title = "Clearable hill notes", messages = emptyList()))
        }
        openChatInApp(compose)
        compose.onNodeWithText("Chats").performClick()
        compose.waitUntil(30_000) { has("Clearable lake notes") && has("Clearable hill notes") }
        compose.onNode(hasSetTextAction() and hasText("Search chats")).performTextInput("lake")
        val clear = hasClickAction() and hasAnyAncestor(hasSetTextAction() and hasText("lake"))
        compose.waitUntil(30_000) { !has("Clearable hill notes") && compose.onAllNodes(clear).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(clear).performClick()
        compose.waitUntil(30_000) { has("Clearable hill notes") && compose.onAllNodes(hasSetTextAction() and hasText("lake")).fetchSemanticsNodes().isEmpty() }
    }
}
