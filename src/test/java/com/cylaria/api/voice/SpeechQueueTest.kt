package com.cylaria.api.voice

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylaria.stubs.LocalModelServer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SpeechQueueTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: LocalModelServer

    @Before fun start() {
        server = LocalModelServer().start()
        // The device plays each WAV for as long as its samples last (16 kHz, 16-bit mono).
        ShadowMediaPlayer.setMediaInfoProvider { ds: DataSource ->
            val path = ds.toString().substringAfter("file:").let { if (File(it).exists()) it else ds.toString() }
            ShadowMediaPlayer.MediaInfo(((File(path).length() - 44) / 32).toInt().coerceAtLeast(1), 0)
        }
    }
    @After fun stop() = server.stop()

    /** Runs the main looper (where the player lives) until [d] completes. */
    private fun <T> await(d: Deferred<T>): T {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        while (!d.isCompleted && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(20)); Thread.sleep(5)
        }
        return d.getCompleted()
    }

    private fun speak(p: VoiceProvider, text: String, interrupt: Boolean = false, rate: Float? = null) =
        GlobalScope.async(Dispatchers.IO) { p.speak(text, interrupt, rate, null) }

    @Test
    fun queuedSpeechPlaysInOrderAndAnInterruptDropsTheRest() {
        val tts = SpeechService(context, "k", "tts-1", "nova", server.baseUrl + "/v1/audio/speech")
        val first = speak(tts, "first sentence", rate = 1.5f)
        Thread.sleep(50)
        val second = speak(tts, "second one")
        assertEquals(true, await(first)); assertEquals(true, await(second))
        val bodies = server.requests.map { it.text }
        assertTrue(bodies[0], bodies[0].contains("\"input\":\"first sentence\"") && bodies[0].contains("\"speed\":1.5"))
        assertTrue(bodies[1].contains("second one") && bodies[1].contains("\"voice\":\"nova\""))

        val long = speak(tts, "a long text ".repeat(20))
        Thread.sleep(300)
        val urgent = speak(tts, "stop now", interrupt = true)
        assertEquals(false, await(long)); assertEquals(true, await(urgent))
    }
}
