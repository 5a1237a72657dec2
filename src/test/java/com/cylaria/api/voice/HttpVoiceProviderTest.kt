package com.cylaria.api.voice

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.HttpConfig
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.stubs.LocalModelServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class HttpVoiceProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    @Test
    fun theSelectedHttpEngineFillsItsTemplateAndRefusesATemplateWithoutText() = runBlocking {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1, 0) }
        val prefs = SpeechPreferences(context)
        val template = HttpConfig(url = server.baseUrl + "/tts", method = "post", body = "{\"text\":\"{text}\",\"speed\":{speed},\"voice\":\"{voice}\"}")
        prefs.saveTtsSettings(TtsServiceType.HTTP_TTS, template.copy(voice = "aria", ttsSpeed = 1.25f))

        val provider = VoiceProviderFactory.create(context)
        assertTrue(provider is HttpVoiceProvider)
        provider.speak("say \"hi\" now", interrupt = false, rate = null, pitch = null)
        val end = System.currentTimeMillis() + 10_000
        while (server.requests.none { it.path.endsWith("/tts") } && System.currentTimeMillis() < end) Thread.sleep(20)
        val body = server.requests.first { it.path.endsWith("/tts") }.text
        assertEquals("{\"text\":\"say \\\"hi\\\" now\",\"speed\":1.25,\"voice\":\"aria\"}", body)

        // A POST body without {text} is not a usable engine.
        prefs.saveTtsSettings(TtsServiceType.HTTP_TTS, template.copy(body = "{\"speed\":{speed}}"))
        assertFalse((VoiceProviderFactory.create(context) as HttpVoiceProvider).loadSettings())
        // Neither is a URL that is not http(s).
        prefs.saveTtsSettings(TtsServiceType.HTTP_TTS, template.copy(url = "ftp://127.0.0.1/tts"))
        assertFalse((VoiceProviderFactory.create(context) as HttpVoiceProvider).loadSettings())
    }
}
