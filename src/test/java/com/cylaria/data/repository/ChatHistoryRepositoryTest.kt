package com.cylaria.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatHistoryRepositoryTest {
    private val repository = ChatHistoryRepository.getInstance(ApplicationProvider.getApplicationContext<Context>())

    /** Chats are created, renamed, grouped, reordered, searched and deleted in Room. */
    @Test
    fun chatsAreManagedInRoom() = runBlocking {
        val first = repository.createNewChat("Work", null, null, true)
        val second = repository.createNewChat(null, first.id, null, false)
        assertEquals(first.id, repository.activeChatId.first { it != null })
        assertEquals("Work", repository.loadChat(second.id)!!.group)

        repository.addMessage(first.id, ChatMessage("user", "Where is 50% of the budget?", 1000L), null)
        repository.addMessage(first.id, ChatMessage("ai", "In the plan.", 2000L), null)
        repository.addMessage(first.id, ChatMessage("user", "first", 500L), 0)
        assertEquals(listOf("first", "Where is 50% of the budget?", "In the plan."),
            repository.messageDao.getChatMessages(first.id).map { it.content })

        repository.updateChatTitle(first.id, "Budget")
        assertEquals(setOf(first.id), searchChatContent("50%", repository))
        assertEquals(emptySet<String>(), searchChatContent("5_%", repository))

        val listed = repository.chats.first { list -> list.any { it.id == first.id && it.title == "Budget" } }
        repository.updateChatOrder(listed.filter { it.id == first.id || it.id == second.id }
            .map { if (it.id == second.id) it.copy(displayOrder = -2) else it.copy(displayOrder = -1) })
        val reordered = repository.chats.first { list -> list.firstOrNull()?.id == second.id }
        assertEquals(first.id, reordered[1].id)

        repository.deleteMessagesSince(first.id, 1000L)
        assertEquals(listOf("first"), repository.messageDao.getChatMessages(first.id).map { it.content })
        assertTrue(repository.deleteChat(first.id))
        assertNull(repository.loadChat(first.id))
        assertNull(repository.activeChatId.first { it == null })
        assertTrue(repository.deleteChat(second.id))
    }

    /** A locked chat is neither deleted alone nor with its group; it leaves the deleted group. */
    @Test
    fun lockedChatsSurviveDeletion() = runBlocking {
        val locked = repository.createNewChat("Trip", null, null, false)
        val open = repository.createNewChat("Trip", null, null, false)
        repository.addMessage(open.id, ChatMessage("user", "hi", 1L), null)
        repository.updateChatLockedState(locked.id, true)

        assertFalse(repository.deleteChat(locked.id))
        repository.deleteGroup("Trip", null, true)
        assertNull(repository.loadChat(open.id))
        assertTrue(repository.messageDao.getChatMessages(open.id).isEmpty())
        assertNull(repository.loadChat(locked.id)!!.group)
    }
}
