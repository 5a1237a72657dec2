package com.cylaria.features.voice

import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ProviderType
import com.cylaria.features.agent.NotesScreen
import com.cylaria.testing.useModelAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class VoiceSpeechInputTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun spokenTaskFromTheListeningIslandRuns() = NotesScreen().use { notes ->
        useModelAt(notes.modelUrl, ProviderType.ANTHROPIC, "key")
        // Started without a task, the island listens; with no recognition service it asks to type.
        val controller = Robolectric.buildService(VoiceSessionService::class.java).create().startCommand(0, 1)
        val session = controller.get().session!!
        awaitMain(session) { session.statusState.value == ListeningState("Mic unavailable — tap & type") }
        assertEquals(null, session.pendingSpeechEngine)

        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "rec"; name = "rec.Service" } })
        controller.startCommand(0, 2)
        awaitMain(session) { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null && session.pendingSpeechEngine != null }
        fun hyp(t: String) = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(t)) }
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnPartialResults(hyp("write hello"))
        awaitMain(session) { session.statusState.value == ListeningState("\u201Cwrite hello\u201D", isStillListening = true) }
        recognizer.triggerOnResults(hyp("write hello as the note title and save it"))
        awaitMain(session) { session.statusState.value is ResponseUiState }
        assertEquals(ResponseUiState("Saved the note."), session.statusState.value)
        assertEquals("hello", notes.title.text.toString())
    }

    private fun awaitMain(session: VoiceAgentSession, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("waited for: ${session.statusState.value}", condition())
    }
}
