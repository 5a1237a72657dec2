package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchAssignChatsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repository = ChatHistoryRepository.getInstance(context)

    /** Nothing is written without a selection; a blank card id removes the binding and leaves the group as it is. */
    @Test
    fun emptySelectionAndBlankCardRules() = runBlocking {
        val chat = repository.createNewChat("Work", null, "Luna", false)
        assertFalse(batchAssignChats(context, repository, emptyList(), "Nova", "Home", false))
        assertEquals("Luna", repository.chatDao.getChatById(chat.id)?.characterCardName)

        assertTrue(batchAssignChats(context, repository, listOf(chat.id), " ", null, false))
        val updated = repository.chatDao.getChatById(chat.id)
        assertEquals(null, updated?.characterCardName)
        assertEquals("Work", updated?.group)
    }
}
