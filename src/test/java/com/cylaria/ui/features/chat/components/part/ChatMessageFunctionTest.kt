package com.cylaria.ui.features.chat.components.part

import android.content.Context
import androidx.room.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import com.cylaria.features.data.ChatDatabase
import kotlinx.coroutines.runBlocking
import messages.ChatMessage
import messages.MessageSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.MessageStatus

@RunWith(RobolectricTestRunner::class)
class ChatMessageFunctionTest {
    /** Kind 1 reads one row of the agent chat store by its id, and gives null for an id with no row. */
    @Test
    fun aMessageIsReadBackByItsIdAndAMissingIdGivesNull() {
        val db = ChatDatabase.getInstance(ApplicationProvider.getApplicationContext<Context>())
        val dao = db.chatDao()
        runBlocking {
            val id = dao.insert(MessageSender.AI, "Done", MessageStatus.DONE)
            val row = performSuspending(db, true, false, ChatMessageFunction(id, dao)) as ChatMessage
            assertEquals(listOf(id, "Done", MessageSender.AI, MessageStatus.DONE), listOf(row.id, row.text, row.sender, row.status))
            assertNull(performSuspending(db, true, false, ChatMessageFunction(id + 1, dao)))
        }
    }
}
