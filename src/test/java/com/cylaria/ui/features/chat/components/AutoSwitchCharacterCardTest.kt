package com.cylaria.ui.features.chat.components

import android.content.Context
import com.cylaria.testing.openChatInApp
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.nav.DataStoreProvider
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1400dp")
// The new-chat greeting runs first: a card switch the other test leaves in flight would hold the card store.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AutoSwitchCharacterCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cards = CharacterCardManager.getInstance(context)

    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /** Opens a chat from the chat list (which closes once a chat is picked). */
    private fun openChat(title: String) {
        if (!has(title)) compose.onNodeWithText("Chats").performClick()
        compose.onNodeWithText(title).performClick()
    }
    private fun activeCard(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { cards.activeCharacterCardIdFlow.first() }
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp") // no sidebar beside the chat: a list row's middle is its title, not its buttons
    fun openingAChatMakesItsCardActiveOnlyWhileTheOptionIsOn() {
        val (ann, bob) = runBlocking {
            val ann = cards.createCharacterCard(CharacterCard(id = "", name = "Ann"))
            val bob = cards.createCharacterCard(CharacterCard(id = "", name = "Bob"))
            val repository = ChatHistoryRepository.getInstance(context)
            repository.saveChat(ChatHistory(id = "c1", title = "With Ann", messages = listOf(ChatMessage("user", "hi", 1L)), characterCardName = "Ann"))
            repository.saveChat(ChatHistory(id = "c2", title = "With Bob", messages = listOf(ChatMessage("user", "yo", 2L)), characterCardName = "Bob"))
            repository.setActiveChatId("c1")
            cards.setActiveCharacterCard(ann)
            ann to bob
        }
        openChatInApp(compose)
        compose.waitUntil(30_000) { has("hi") }
        // Off (the default): another chat opens, the card stays.
        openChat("With Bob")
        compose.waitUntil(30_000) { has("yo") }
        assert(activeCard() == ann)

        // On: the option is saved, and opening a chat switches to its card.
        compose.onNodeWithText("Chats").performClick()
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { DataStoreProvider.getDataStore(context).data.first()[booleanPreferencesKey("chat_history_auto_switch_character_card")] } == true
        }
        openChat("With Ann")
        compose.waitUntil(30_000) { activeCard() == ann && has("hi") }
        openChat("With Bob")
        compose.waitUntil(30_000) { activeCard() == bob }
    }

    /** A new chat opens with the active card's opening statement. */
    @Test
    fun aNewChatOpensWithTheCardsOpeningStatement() {
        runBlocking {
            val id = cards.createCharacterCard(CharacterCard(id = "", name = "Cleo", openingStatement = "Welcome, traveller"))
            cards.setActiveCharacterCard(id)
        }
        openChatInApp(compose)
        compose.onNodeWithText("New chat").performClick()
        compose.waitUntil(30_000) { has("Welcome, traveller") }
    }
}
