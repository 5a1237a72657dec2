package com.cylaria.services.core

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.testing.openChatInApp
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AIMessageManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()
    @get:Rule val compose = createEmptyComposeRule()

    private fun awaitTurnEnd() =
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Working")).fetchSemanticsNodes().isEmpty() }

    /** Types [text] into the chat and sends it, once the turn before has ended. */
    private fun send(text: String) {
        awaitTurnEnd()
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    private val start = System.currentTimeMillis()

    /** Waits until [done] holds of the AI messages stored since the test started (oldest first), and returns them. */
    private fun replies(done: (List<String>) -> Boolean): List<String> {
        val repository = ChatHistoryRepository.getInstance(context)
        val all = { runBlocking { repository.chatDao.getAllChats().first().flatMap { repository.getChatHistory(it.id) } }
            .filter { it.sender == "ai" && it.timestamp >= start }.sortedBy { it.timestamp }.map { it.content } }
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); done(all()) }
        return all()
    }

    /** Each card made active puts its prompt fields, and no other card's, into the request's system message. */
    @Test
    fun theActiveCardsPromptReachesTheModel() {
        useStandInModel(server)
        val cards = CharacterCardManager.getInstance(context)
        openChatInApp(compose)
        for ((name, setting) in listOf("Keeper Oriel" to "You tend the last lighthouse.", "Mira" to "You answer in riddles.")) {
            runBlocking { cards.setActiveCharacterCard(cards.createCharacterCard(
                CharacterCard(id = "", name = name, characterSetting = setting, otherContent = "$name keeps a log."))) }
            send("who is $name")
            replies { it.any { r -> r.startsWith("You said \"who is $name\"") } }
            val sent = server.requests.filter { it.text.contains("\"messages\"") }
                .map { JsonParser.parseString(it.text).asJsonObject.getAsJsonArray("messages") }
                .last { it.last().asJsonObject["content"].asString == "who is $name" }
            assertEquals("$setting\n\n$name keeps a log.\n\n${GenUiPrompt.build()}", sent[0].asJsonObject["content"].asString)
        }
        runBlocking { cards.setActiveCharacterCard(CharacterCardManager.DEFAULT_CHARACTER_CARD_ID) }
    }

    /** In waifu mode a reply of three sentences is stored as three messages in order; with it off, as one. */
    @Test
    fun waifuModeSplitsAReplyIntoItsSentences() {
        useStandInModel(server)
        val waifu = WaifuPreferences.getInstance(context)
        runBlocking { waifu.saveWaifuMode(true); waifu.saveCharDelay(10) }
        openChatInApp(compose)
        val reply = Regex("You said \"Hi there\\. Bye\" \\(3 words, turn \\d+\\)\\. Following \\d+ chars of instructions\\.")
        send("Hi there. Bye")
        val split = replies { it.size >= 3 }
        assertEquals(3, split.size)
        assertTrue(reply.matches(split.joinToString(" ")))

        runBlocking { waifu.saveWaifuMode(false) }
        send("Hi there. Bye")
        val whole = replies { it.size > 3 }
        assertEquals(split, whole.dropLast(1))
        assertTrue(reply.matches(whole.last()))

        // A point between digits ends no sentence.
        awaitTurnEnd()
        runBlocking { waifu.saveWaifuMode(true) }
        send("The swell is 1.5 metres")
        val decimal = replies { it.size >= whole.size + 2 }.drop(whole.size)
        assertTrue(decimal.first().startsWith("You said \"The swell is 1.5 metres\""))
        // A reply of one sentence (no system prompt to count) is stored whole, under its question, with its model.
        runBlocking { ApiPreferences.getInstance(context).dataStore.edit { it[ApiPreferences.SYSTEM_PROMPT_ENABLED] = false } }
        send("Aye")
        replies { it.size > whole.size + decimal.size }
        val repository = ChatHistoryRepository.getInstance(context)
        val (question, answer) = runBlocking { repository.chatDao.getAllChats().first().flatMap { repository.getChatHistory(it.id) } }
            .sortedBy { it.timestamp }.takeLast(2)
        assertEquals("Aye", question.content)
        assertTrue(answer.content.startsWith("You said \"Aye\""))
        assertEquals("OPENAI" to "stand-in-chat", answer.provider to answer.modelName)
        runBlocking { ApiPreferences.getInstance(context).dataStore.edit { it[ApiPreferences.SYSTEM_PROMPT_ENABLED] = true } }
    }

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
