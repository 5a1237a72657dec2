package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class CharacterCardStatsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun waitFor(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** The chat history page counts the chats of a card name that no card holds, and assigns them to the card chosen. */
    @Test
    fun chatsOfAMissingCardAreAssigned() {
        val repository = ChatHistoryRepository.getInstance(context)
        val chats = runBlocking { List(2) { repository.createNewChat("K5", null, "Gone-K5", false) } }
        runBlocking { CharacterCardManager.getInstance(context).createCharacterCard(CharacterCard(id = "", name = "Mira-K5")) }

        openInApp(compose, "Settings", "Chat history")

        waitFor("Gone-K5: 2 chats, 0 messages")
        compose.onNode(hasText("Assign") and hasAnySibling(hasText("Gone-K5", substring = true))).performScrollTo().performClick()
        waitFor("Choose the character card for these 2 chats")
        compose.onNode(hasText("Mira-K5") and hasAnyAncestor(isDialog())).performClick()
        compose.onNode(hasText("Assign") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(30_000) {
            runBlocking { chats.all { repository.chatDao.getChatById(it.id)?.characterCardName == "Mira-K5" } }
        }
        waitFor("Mira-K5: 2 chats")
    }
}
