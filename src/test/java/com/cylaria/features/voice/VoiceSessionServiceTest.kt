package com.cylaria.features.voice

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import com.cylaria.api.speech.RecognizerFactory
import com.cylaria.api.speech.ServiceType
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ServiceConfigWriter
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.data.preferences.SttHttpConfig
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.features.agent.NotesScreen
import com.cylaria.stubs.LocalModelServer
import com.cylaria.testing.openInApp
import com.cylaria.testing.useModelAt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class VoiceSessionServiceTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The island is updated on the main looper after the state is set: waits for both. */
    private fun awaitAnswer(service: VoiceSessionService, seconds: Int = 10) {
        val end = System.currentTimeMillis() + seconds * 1000
        while ((service.session!!.statusState.value !is ResponseUiState ||
                service.islandWindow.statusText?.text.toString() != "Saved the note.") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun spokenTaskGoesToTheHttpRecognizerOfTheSettingsAndRuns() = NotesScreen().use { notes ->
        val speech = LocalModelServer().start()
        try {
            useModelAt(notes.modelUrl, ProviderType.ANTHROPIC, "key")
            RecognizerFactory.currentService = null
            runBlocking { SpeechPreferences(app).dataStore.edit(ServiceConfigWriter(ServiceType.DEEPGRAM_STT, SttHttpConfig(speech.baseUrl + "/v1/listen", "key", ""))::invoke) }
            // The microphone hears the task (the stand-in reads it back from the audio), then silence.
            fun hearTask() = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
                var said = false
                override fun readInByteArray(a: ByteArray, off: Int, len: Int, blocking: Boolean): Int {
                    Thread.sleep(10)
                    if (said) { java.util.Arrays.fill(a, off, off + len, 0); return len }
                    said = true
                    return "TEXT:write hello as the note title and save it\u0000".toByteArray().also { it.copyInto(a, off) }.size
                }
            })
            hearTask()
            // Started without a task, the island listens.
            val island = Robolectric.buildService(VoiceSessionService::class.java, Intent()).create().startCommand(0, 1)
            val service = island.get()
            awaitAnswer(service, 20)
            assertEquals("Saved the note.", service.islandWindow.statusText?.text.toString())
            assertEquals("Token key", speech.requests.single { it.path.startsWith("/v1/listen") }.headers["authorization"])
            // Ended by a touch outside, the heard task is kept as a chat, as a typed one is; it is cleared for the other tests.
            service.islandWindow.rootView!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
            val chats = ChatHistoryRepository.getInstance(app)
            runBlocking { withTimeout(5_000) { chats.chats.first { list -> list.any { it.source == "overlay_voice" } } }; chats.clearAll() }

            // A Save on the speech page shuts the recogniser down; the island started again still transcribes with it.
            openInApp(compose, "Settings", "Speech services")
            compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Save").performScrollTo().performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Speech settings saved")).fetchSemanticsNodes().isNotEmpty() }
            hearTask()
            island.startCommand(0, 2)
            awaitAnswer(service, 20)
            assertEquals("Saved the note.", service.islandWindow.statusText?.text.toString())
            assertEquals(2, speech.requests.count { it.path.startsWith("/v1/listen") })
            service.islandWindow.rootView!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
            runBlocking { withTimeout(5_000) { chats.chats.first { list -> list.any { it.source == "overlay_voice" } } }; chats.clearAll() }
        } finally {
            speech.stop(); ShadowAudioRecord.clearSource()
        }
    }

    @Test
    fun typedTaskRunsThroughTheAgentAndIsSavedAsAChat() = NotesScreen().use { notes ->
        useModelAt(notes.modelUrl, ProviderType.ANTHROPIC, "key")
        val task = "write hello as the note title and save it"
        val service = Robolectric.buildService(VoiceSessionService::class.java, Intent().putExtra(VoiceSessionService.EXTRA_TASK, task))
            .create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isForegroundStopped.not() && shadowOf(service).lastForegroundNotification != null)

        val session = service.session!!
        awaitAnswer(service)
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
