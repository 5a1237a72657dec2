package com.cylaria.core.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatManagerToolTest {
    @Test
    fun createsFindsSwitchesAndReadsChats() {
        val tools = handler()
        val created = tools.executeTool(tool("create_chat", "title" to "Trip plans"))
        assertTrue(created.error, created.success)
        val id = Regex("\\(([^)]+)\\)$").find(created.result.toString())!!.groupValues[1]
        assertTrue(tools.executeTool(tool("add_chat_message", "chat_id" to id, "message" to "Book the ferry")).success)

        val list = tools.executeTool(tool("list_chats")).result as ChatList
        val chat = list.chats.single { it.id == id }
        assertEquals(1, chat.messageCount)
        assertEquals(id, list.currentChatId)

        assertEquals("Found chat (Trip plans) (matched=1)", tools.executeTool(tool("find_chat", "query" to "trip")).result.toString())
        assertEquals(id, (tools.executeTool(tool("find_chat", "query" to "ferry")).result as ChatMatch).chat!!.id)
        val messages = tools.executeTool(tool("get_chat_messages", "chat_id" to id)).result as ChatMessages
        assertEquals("user: Book the ferry", messages.messages.single().message)

        assertEquals("Chat not found: nope", tools.executeTool(tool("switch_chat", "chat_id" to "nope")).error)
        assertEquals("No chat found (matched=0)", tools.executeTool(tool("find_chat", "query" to "zzz")).result.toString())
    }

    @Test
    fun listsTheCharacterCards() {
        val tools = handler()
        val cards = CharacterCardManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
        val id = runBlocking { cards.createCharacterCard(CharacterCard("", "Captain Nemo", "Submarine guide")) }
        val listed = tools.executeTool(tool("list_character_cards")).result as CharacterCardList
        assertEquals(listed.cards.size, listed.totalCount)
        val card = listed.cards.single { it.id == id }
        assertEquals("Captain Nemo", card.name)
        assertTrue(listed.toString().contains("ID: $id\nName: Captain Nemo\nDescription: Submarine guide"))
    }
}
