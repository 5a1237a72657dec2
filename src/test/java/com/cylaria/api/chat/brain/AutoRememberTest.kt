package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.testing.useStandInModel
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.db.AppDatabase
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessageEntity
import com.cylaria.data.model.ProviderType
import com.cylaria.stubs.LocalModelServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoRememberTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: LocalModelServer

    @Before
    fun start() = runBlocking {
        BrainSingletons.startFresh(app)
        server = LocalModelServer().start()
        useStandInModel(server, ProviderType.ANTHROPIC)
    }

    @After
    fun stop() = server.stop()

    private suspend fun store(chatId: String, vararg turns: String) {
        AppDatabase.getDatabase(app).chatDao().insertChat(ChatHistory(id = chatId, title = chatId, messages = emptyList()).toChatEntity())
        val dao = AppDatabase.getDatabase(app).messageDao()
        turns.forEachIndexed { i, text ->
            dao.insertMessage(ChatMessageEntity(0, chatId, if (i % 2 == 0) "user" else "ai", text, 1000L + i, i, "", "", ""))
        }
    }

    @Test
    fun finishedChatIsCompiledIntoMemoriesAndFollowUpsByTheModel() = runBlocking {
        store("c1", "I live in Lisbon", "Nice city", "Remind me to call Ana tomorrow", "Sure")
        val brain = ChatBrain.getInstance(app, null, "c1")
        brain.activateChat("c1")

        val result = brain.rememberSession()

        assertEquals(2, result.created)
        val memories = MemoryManager.getInstance(app).getAllEntries()
        assertEquals(setOf("I live in Lisbon", "Remind me to call Ana tomorrow"), memories.map { it.content }.toSet())
        assertTrue(memories.all { it.source == "auto_remember" && it.scope == "user" })
        assertTrue(server.requests.any { it.text.contains("User: I live in Lisbon") })
        val followUp = FollowUpManager.getInstance(app).loadActive(10).single()
        assertEquals("call Ana tomorrow", followUp.title)
    }

    @Test
    fun shortChatsAreNotSentAndLowUtilityOrBlankOperationsAreDropped() = runBlocking {
        store("c2", "hi", "hello", "bye")
        assertEquals(AutoRememberResult(), ChatBrain.getInstance(app, null, "c2").rememberSession("c2"))
        assertTrue(server.requests.none { it.text.contains("memory compiler") })

        val store = MemoryManager.getInstance(app)
        val ops = """{"operations":[
            {"action":"create","title":"Trivia","content":"It rained","admission_utility":0.2},
            {"action":"create","title":"","content":"no title"},
            {"action":"create","title":"Diet","content":"Vegetarian"},
            {"action":"update","old_title":"Diet","title":"Diet","content":"Vegan","importance":0},
            {"action":"delete","title":"Missing"}]}"""
        val (_, result) = AutoRememberProcessor.executeOperations(ops, store, app)
        assertEquals(1, result.created)
        assertEquals(1, result.updated)
        assertEquals(3, result.errors.size)
        val diet = store.getAllEntries().single()
        assertEquals("Vegan", diet.content)
        assertEquals(5, diet.importance)
    }
}
