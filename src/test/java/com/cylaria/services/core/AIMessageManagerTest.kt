package com.cylaria.services.core

import android.content.Context
import com.cylaria.testing.useStandInModel
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.ui.features.agents.genui.GenUiPrompt
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.stubs.LocalModelServer
import com.cylaria.util.stream.collect
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AIMessageManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    @Test
    fun replyStreamsIsStoredAndTheChatIsSummarizedAtItsThreshold() = runBlocking {
        useStandInModel(server) { it.copy(summaryMessageCountThreshold = 2) }
        val repository = ChatHistoryRepository.getInstance(context)
        val chat = repository.createNewChat(null, null, null, true)

        val streamed = StringBuilder()
        AIMessageManager.sendMessage(context, chat.id, "hello there").collect { streamed.append(it) }
        val stored = repository.getChatHistory(chat.id)
        assertEquals(listOf("user" to "hello there", "ai" to streamed.toString()), stored.map { it.sender to it.content })
        assertEquals("OPENAI" to "stand-in-chat", stored[1].provider to stored[1].modelName)
        assertTrue(repository.loadChat(chat.id)!!.let { it.inputTokens > 0 && it.outputTokens > 0 })

        AIMessageManager.sendMessage(context, chat.id, "second").collect { }
        AIMessageManager.sendMessage(context, chat.id, "third").collect { }
        val senders = repository.getChatHistory(chat.id).map { it.sender }
        assertEquals(listOf("user", "ai", "user", "ai", "summary", "user", "ai"), senders)
        val sent = JsonParser.parseString(server.requests.last().text).asJsonObject.getAsJsonArray("messages")
        assertEquals("only the system prompt, the summary and the new turn are sent", listOf("system", "system", "user"),
            sent.map { it.asJsonObject["role"].asString })
        assertTrue(sent[1].asJsonObject["content"].asString.startsWith("Summary of the earlier conversation"))
    }

    @Test
    fun theSystemPromptTeachesGenUiUnlessTheSettingIsOff(): Unit = runBlocking {
        useStandInModel(server)
        val chat = ChatHistoryRepository.getInstance(context).createNewChat(null, null, null, true)
        fun roles() = JsonParser.parseString(server.requests.last().text).asJsonObject.getAsJsonArray("messages")
            .map { it.asJsonObject["role"].asString to it.asJsonObject["content"].asString }

        AIMessageManager.sendMessage(context, chat.id, "first").collect { }
        assertEquals(GenUiPrompt.build(), roles().first().second)

        ApiPreferences.getInstance(context).dataStore.edit { it[ApiPreferences.SYSTEM_PROMPT_ENABLED] = false }
        AIMessageManager.sendMessage(context, chat.id, "second").collect { }
        assertEquals(listOf("user", "assistant", "user"), roles().map { it.first })
        ApiPreferences.getInstance(context).dataStore.edit { it[ApiPreferences.SYSTEM_PROMPT_ENABLED] = true }
    }

    @Test
    fun imagesOfUserTurnsPastTheLimitLeaveTheHistory(): Unit = runBlocking {
        useStandInModel(server)
        val image = { id: String -> "<link type=\"image\" id=\"$id\"/>" }
        ChatHistoryRepository.getInstance(context).saveChat(ChatHistory(id = "img", title = "img", messages = listOf(
            ChatMessage("user", image("a"), 1_000L), ChatMessage("ai", "seen", 1_001L),
            ChatMessage("user", "look ${image("b")}", 1_002L), ChatMessage("ai", "ok", 1_003L))))
        ApiPreferences.getInstance(context).dataStore.edit { it[ApiPreferences.MAX_IMAGE_HISTORY_USER_TURNS] = 1 }

        AIMessageManager.sendMessage(context, "img", "third").collect { }
        val sent = JsonParser.parseString(server.requests.last().text).asJsonObject.getAsJsonArray("messages")
            .map { it.asJsonObject }.filter { it["role"].asString != "system" }.map { it["content"].asString }
        assertEquals(listOf("[image omitted]", "seen", "look ${image("b")}", "ok", "third"), sent)
    }
}
