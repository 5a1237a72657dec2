package com.cylaria.features.voice

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ProviderType
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.features.agent.NotesScreen
import com.cylaria.testing.useModelAt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoiceSessionServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun typedTaskRunsThroughTheAgentAndIsSavedAsAChat() = NotesScreen().use { notes ->
        useModelAt(notes.modelUrl, ProviderType.ANTHROPIC, "key")
        val task = "write hello as the note title and save it"
        val service = Robolectric.buildService(VoiceSessionService::class.java, Intent().putExtra(VoiceSessionService.EXTRA_TASK, task))
            .create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isForegroundStopped.not() && shadowOf(service).lastForegroundNotification != null)

        val session = service.session!!
        val end = System.currentTimeMillis() + 10_000
        // The island is updated on the main looper after the state is set: wait for both.
        while ((session.statusState.value !is ResponseUiState ||
                service.islandWindow.statusText?.text.toString() != "Saved the note.") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(ResponseUiState("Saved the note."), session.statusState.value)
        // The island floats over other apps and shows the answer.
        assertTrue(service.islandWindow.rootView != null)
        assertEquals("Saved the note.", service.islandWindow.statusText?.text.toString())

        // A touch outside the island ends the run; the turn is kept as a chat: the task, then the
        // answer and the agent's steps.
        service.islandWindow.rootView!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        assertEquals(null, session.runJob)
        val chats = ChatHistoryRepository.getInstance(app)
        val chat = runBlocking {
            withTimeout(5_000) { chats.chats.first { list -> list.any { it.source == "overlay_voice" } } }
        }.single { it.source == "overlay_voice" }
        // The chat row is written before its messages.
        val messages = runBlocking {
            withTimeout(5_000) {
                var list = chats.messageDao.getChatMessages(chat.id)
                while (list.size < 2) list = chats.messageDao.getChatMessages(chat.id).also { Thread.sleep(20) }
                list
            }
        }
        assertEquals("user" to task, messages.first().let { it.sender to it.content })
        assertTrue(messages.any { it.sender == "ai" && it.content == "Saved the note." })
        assertTrue(messages.any { it.content.startsWith("typed \"hello\"") })
    }
}
