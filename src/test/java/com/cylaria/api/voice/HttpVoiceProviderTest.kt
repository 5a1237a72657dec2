package com.cylaria.api.voice

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.HttpConfig
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.data.preferences.VoiceSettingsSaveEdit
import androidx.datastore.preferences.core.edit
import com.cylaria.stubs.LocalModelServer
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.Strictness
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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

    private suspend fun save(prefs: SpeechPreferences, config: HttpConfig, rate: Float? = null) {
        prefs.dataStore.edit { VoiceSettingsSaveEdit(TtsServiceType.HTTP_TTS, null, rate, null, config)(it) }
    }

    @Test
    fun theSelectedHttpEngineFillsItsTemplateAndRefusesATemplateWithoutText() = runBlocking {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1, 0) }
        val prefs = SpeechPreferences(context)
        val template = HttpConfig(urlTemplate = server.baseUrl + "/tts", method = "post", body = "{\"text\":\"{text}\",\"speed\":{speed},\"voice\":\"{voice}\"}")
        save(prefs, template.copy(voiceId = "aria"), 1.25f)

        val provider = VoiceProviderFactory.create(context)
        assertTrue(provider is HttpVoiceProvider)
        provider.speak("say \"hi\" now", interrupt = false, rate = null, pitch = null)
        val end = System.currentTimeMillis() + 10_000
        while (server.requests.none { it.path.endsWith("/tts") } && System.currentTimeMillis() < end) Thread.sleep(20)
        val body = server.requests.first { it.path.endsWith("/tts") }.text
        assertEquals("{\"text\":\"say \\\"hi\\\" now\",\"speed\":1.25,\"voice\":\"aria\"}", body)
        // A line break in the text is escaped too, so the body stays valid JSON.
        provider.speak("one\ntwo", interrupt = true, rate = null, pitch = null)
        while (server.requests.count { it.path.endsWith("/tts") } < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        val second = server.requests.last { it.path.endsWith("/tts") }.text
        assertEquals("one\ntwo", GsonBuilder().setStrictness(Strictness.STRICT).create().fromJson(second, JsonObject::class.java)["text"].asString)

        // A POST body without {text} is not a usable engine.
        save(prefs, template.copy(body = "{\"speed\":{speed}}"))
        assertFalse((VoiceProviderFactory.create(context) as HttpVoiceProvider).loadSettings())
        // Neither is a URL that is not http(s).
        save(prefs, template.copy(urlTemplate = "ftp://127.0.0.1/tts"))
        assertFalse((VoiceProviderFactory.create(context) as HttpVoiceProvider).loadSettings())
        // A caller waiting on its utterance hears false instead of waiting forever.
        assertFalse(withTimeout(10_000) { (VoiceProviderFactory.create(context) as HttpVoiceProvider).speakAndWait("hi", false, null, null) })
    }

    @Test
    fun anInterruptingRequestCutsOffTheSpeechPlayingNow() = runBlocking {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        save(SpeechPreferences(context), HttpConfig(urlTemplate = server.baseUrl + "/tts", method = "post", body = "{\"text\":\"{text}\"}"))
        val provider = VoiceProviderFactory.create(context) as HttpVoiceProvider
        provider.speak("first", interrupt = false, rate = null, pitch = null)
        withTimeout(10_000) { provider.getBusyState().first { it } }
        // The interrupting request is fetched and played now, not once the minute of "first" is over.
        provider.speak("second", interrupt = true, rate = null, pitch = null)
        val end = System.currentTimeMillis() + 10_000
        while (server.requests.none { it.text.contains("second") } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(server.requests.any { it.text.contains("second") })
    }
}
