package com.cylaria.core.tools

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.speech.RecognizerFactory
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.data.model.ToolResult
import com.cylaria.data.preferences.HttpConfig
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.data.preferences.VoiceSettingsSaveEdit
import com.cylaria.stubs.LocalModelServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.util.DataSource

/** text_to_speech and speech_to_text through the engines the speech settings select. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SpeechToolsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: LocalModelServer

    @Before fun start() {
        server = LocalModelServer().start()
        RecognizerFactory.currentService = null
        // The device plays each WAV for as long as its samples last (16 kHz, 16-bit mono).
        ShadowMediaPlayer.setMediaInfoProvider { ds: DataSource ->
            val path = ds.toString().substringAfter("file:").let { if (File(it).exists()) it else ds.toString() }
            ShadowMediaPlayer.MediaInfo(((File(path).length() - 44) / 32).toInt().coerceAtLeast(1), 0)
        }
    }
    @After fun stop() = server.stop()

    /** Runs the tool off the main thread, as the chat does, while the main looper runs [onMain]. */
    private fun run(tools: ToolHandler, name: String, vararg params: Pair<String, String>, onMain: () -> Unit = {}): ToolResult {
        val result = GlobalScope.async(Dispatchers.IO) { tools.executeTool(tool(name, *params)) }
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 30_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(20)); onMain(); Thread.sleep(5)
        }
        return result.getCompleted()
    }

    @Test
    fun textToSpeechSpeaksWithTheEngineOfTheSpeechSettings() {
        val http = HttpConfig(urlTemplate = server.baseUrl + "/v1/audio/speech", apiKey = "k")
        runBlocking { SpeechPreferences(context).dataStore.edit(VoiceSettingsSaveEdit(TtsServiceType.OPENAI_TTS, null, null, null, http)) }
        val tools = handler()
        assertEquals("Missing required parameter: text", run(tools, "text_to_speech", "text" to " ").error)

        val spoken = run(tools, "text_to_speech", "text" to "good morning")
        assertTrue(spoken.error, spoken.success)
        assertTrue(server.requests.single().text.contains("\"input\":\"good morning\""))
    }

    @Test
    fun speechToTextAnswersWhatTheRecognizerHeard() {
        val tools = handler()
        // The settings' default engine is the platform recognizer; none is installed yet.
        assertEquals("Speech recognition is not available", run(tools, "speech_to_text").error)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "rec"; name = "rec.Service" } })

        var answered = false
        val heard = run(tools, "speech_to_text", "language_code" to "de-DE") {
            val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { shadowOf(it) }
            if (!answered && recognizer?.lastRecognizerIntent != null) {
                recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hallo welt")) })
                answered = true
            }
        }
        assertEquals("hallo welt", heard.result.toString())
        assertEquals("de-DE", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
    }
}
