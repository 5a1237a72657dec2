package com.cylaria.api.voice

import android.content.Context
import android.media.MediaPlayer
import com.cylaria.api.chat.llmprovider.SharedHttpClient
import com.cylaria.util.AppLog
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The text-to-speech queue host for OpenAI-style speech endpoints (POST model, input, voice,
 * speed; audio back). Requests go through two stages: [SynthesisQueueCoroutine] synthesizes each
 * queued request into an audio file while the one before it is still playing, and
 * [CompletionCoroutine] plays the files in order. An interrupting request starts a new
 * generation: everything queued before it is dropped and the current playback stops.
 */
open class SpeechService(
    val context: Context,
    val apiKey: String,
    val model: String,
    voice: String,
    val endpointUrl: String = DEFAULT_ENDPOINT,
    private val client: OkHttpClient = SharedHttpClient.getInstance()
) : VoiceProvider {

    internal val requests = Channel<SpeakRequest>(Channel.UNLIMITED)
    internal val preparedRequests = Channel<PreparedRequest>(1)
    internal val generation = AtomicInteger(0)
    internal val voiceIdHolder = AtomicReference(voice)
    @Volatile internal var mediaPlayer: MediaPlayer? = null

    private val busy = MutableStateFlow(false)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val cacheDir: File get() = File(context.cacheDir, "tts").apply { mkdirs() }

    init {
        scope.launch { SynthesisQueueCoroutine(this@SpeechService).invoke() }
        scope.launch { CompletionCoroutine(this@SpeechService).invoke() }
    }

    override fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

    override suspend fun loadVoices(): List<Voice> = VOICES

    override fun getBusyState(): StateFlow<Boolean> = busy.asStateFlow()

    fun setVoiceId(voiceId: String) = voiceIdHolder.set(voiceId)

    /** Synthesizes [text] now and keeps the file; nothing is played. */
    override suspend fun synthesize(text: String): Any? = withContext(Dispatchers.IO) {
        runCatching { requestAudio(text, null, voiceIdHolder.get(), null) }
    }

    /** Queues [text]; returns once it has been spoken (true) or dropped (false). */
    override suspend fun speak(text: String, interrupt: Boolean, rate: Float?, pitch: Float?): Any? {
        if (interrupt) {
            generation.incrementAndGet()
            stopPlayback()
        }
        return speak(text, interrupt, rate, pitch, null)
    }

    override suspend fun stop(): Boolean {
        generation.incrementAndGet()
        while (true) {
            val pending = requests.tryReceive().getOrNull() ?: break
            pending.result.complete(false)
        }
        stopPlayback()
        return true
    }

    override suspend fun releasePlayer() {
        stop()
        scope.cancel()
        requests.close()
        preparedRequests.close()
    }

    private suspend fun stopPlayback() = withContext(Dispatchers.Main) {
        SiliconFlowStopLambda(this@SpeechService).invoke()
    }

    /** The JSON body of a speech request. */
    protected open fun requestBody(text: String, rate: Float?, voice: String, params: Map<String, String>?): String {
        val request = OpenAiSpeechRequest(model = model, input = text, voice = voice,
            responseFormat = "wav", speed = rate?.toDouble())
        return json.encodeToString(OpenAiSpeechRequest.serializer(), request)
    }

    private fun requestAudio(text: String, rate: Float?, voice: String, params: Map<String, String>?): File {
        val builder = Request.Builder().url(endpointUrl)
            .post(requestBody(text, rate, voice, params).toRequestBody("application/json".toMediaType()))
        if (apiKey.isNotEmpty()) builder.header("Authorization", "Bearer $apiKey")
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("TTS request failed (${response.code}): ${response.body?.string()}")
            val file = File.createTempFile("tts_", ".wav", cacheDir)
            response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            return file
        }
    }

    /** Synthesis stage: null when the request was dropped before its audio was made. */
    internal suspend fun prepare(request: SpeakRequest): PreparedRequest? {
        if (request.generation != generation.get() || request.text.isBlank()) return null
        val file = withContext(Dispatchers.IO) {
            requestAudio(request.text, request.rate, request.voiceId ?: voiceIdHolder.get(), request.params)
        }
        return PreparedRequest(request, file)
    }

    /** Playback stage: plays the file to its end; false when it was stopped or failed. */
    internal suspend fun processFile(file: File): Boolean {
        val started = generation.get()
        busy.value = true
        try {
            withContext(Dispatchers.Main) { SiliconFlowPlayLambda(this@SpeechService, file).invoke() }
            while (true) {
                val player = mediaPlayer ?: return false
                val playing = withContext(Dispatchers.Main) { runCatching { player.isPlaying }.getOrDefault(false) }
                if (!playing) break
                if (generation.get() != started) return false
                delay(POLL_MS)
            }
            return generation.get() == started
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "playback failed", e)
            return false
        } finally {
            busy.value = false
            file.delete()
        }
    }

    companion object {
        private const val TAG = "SpeechService"
        private const val POLL_MS = 50L
        const val DEFAULT_ENDPOINT = "https://api.openai.com/v1/audio/speech"
        private val json = Json { explicitNulls = false; encodeDefaults = true }

        private val VOICES = listOf("alloy", "echo", "fable", "onyx", "nova", "shimmer")
            .map { Voice(it, it, "en-US", "NEUTRAL") }
    }
}
