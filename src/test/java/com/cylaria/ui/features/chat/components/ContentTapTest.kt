package com.cylaria.ui.features.chat.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cylaria.ui.features.chat.screens.AIChatScreen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ContentTapTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun listOpen() = compose.onAllNodes(hasSetTextAction() and hasText("Search chats")).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTapOnTheMessagesClosesTheOpenChatList() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
        }
        compose.onNodeWithText("Chats").performClick()
        compose.waitUntil(30_000) { listOpen() }
        // The messages lie under the dimmed scrim while the list is open; the tap reaches the scrim.
        compose.onNodeWithText("Type a message to start the conversation.").performClick()
        compose.waitForIdle()
        compose.waitUntil(30_000) { !listOpen() }
    }
}
