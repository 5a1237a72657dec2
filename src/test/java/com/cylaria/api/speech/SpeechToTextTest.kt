package com.cylaria.api.speech

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.SttHttpConfig
import com.cylaria.stubs.LocalModelServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class SpeechToTextTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: LocalModelServer

    @Before fun start() {
        server = LocalModelServer().start()
        RecognizerFactory.currentService = null
    }
    @After fun stop() { server.stop(); ShadowAudioRecord.clearSource() }

    @Test
    fun platformRecognizerReportsPartialAndFinalTranscripts() = runBlocking {
        val engine = RecognizerFactory.create(context, ServiceType.ONLINE, null) as LocalSpeechEngine
        assertFalse("no recognition service installed yet", engine.isAvailable())
        assertEquals(-1, engine.errorFlow.value.code)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "rec"; name = "rec.Service" } })

        assertTrue(engine.startRecognition("de-DE", continuousMode = false, partialResults = true))
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals("de-DE", shadow.lastRecognizerIntent.getStringExtra("android.speech.extra.LANGUAGE"))
        fun hyp(t: String) = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(t)) }
        shadow.triggerOnPartialResults(hyp("hallo"))
        assertEquals(RecognitionUpdate("hallo", final = false), engine.transcriptFlow.value)
        shadow.triggerOnResults(hyp(" hallo welt "))
        assertEquals(RecognitionUpdate("hallo welt", final = true), engine.transcriptFlow.value)
        assertEquals(RecognitionState.IDLE, engine.stateFlow.value)
    }

    /** The microphone hears one phrase (the stand-in reads it back from the audio), then silence. */
    private fun microphoneSays(phrase: String) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        val spoken = "TEXT:$phrase\u0000".toByteArray()
        var sent = false
        override fun readInByteArray(a: ByteArray, off: Int, len: Int, blocking: Boolean): Int {
            Thread.sleep(10)
            if (!sent) { sent = true; spoken.copyInto(a, off); return spoken.size }
            java.util.Arrays.fill(a, off, off + len, 0); return len
        }
    })

    @Test
    fun httpEnginesTranscribeTheRecordedAudio() = runBlocking {
        for ((type, path) in listOf(ServiceType.OPENAI_STT to "/v1/audio/transcriptions", ServiceType.DEEPGRAM_STT to "/v1/listen")) {
            microphoneSays("open the door")
            val stt = RecognizerFactory.create(context, type, SttHttpConfig(server.baseUrl + path, "key", "")) as OpenAiTranscriber
            assertTrue(stt.startRecognition("en-US"))
            Thread.sleep(100)
            assertTrue(stt.stopRecognition())
            assertEquals(type.name, RecognitionUpdate("open the door", final = true), stt.transcriptFlow.value)
        }
        assertEquals(listOf("Bearer key", "Token key"), server.requests.map { it.headers["authorization"] })

        server.rejectedKeys.add("key")
        val stt = RecognizerFactory.create(context, ServiceType.HTTP, SttHttpConfig(server.baseUrl + "/stt", "key", "m")) as OpenAiTranscriber
        stt.startRecognition("en-US")
        assertFalse("a refused request ends in an error", stt.stopRecognition())
        assertEquals(RecognitionState.ERROR, stt.stateFlow.value)
    }
}
