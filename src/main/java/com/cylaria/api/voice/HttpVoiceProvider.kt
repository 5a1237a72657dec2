package com.cylaria.api.voice

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.api.chat.llmprovider.SharedHttpClient
import com.cylaria.data.preferences.HttpConfig
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.util.AppLog
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HTTP Voice Provider
 * HTTP TTS implementation: synthesizes audio files, caches them and plays them with MediaPlayer
 */
class HttpVoiceProvider(val context: Context) : VoiceProvider {

    internal var mediaPlayer: MediaPlayer? = null

    // config and status
    internal var voice: String? = null
    internal var settings: HttpConfig = SpeechPreferences.DEFAULT_HTTP_CONFIG

    /** True once the settings were checked (see [PrepareLambda]). */
    internal val playingState = MutableStateFlow(false)
    internal val speakingState = MutableStateFlow(false)

    // speaking state exposed to callers
    private val _speakingStateFlow: kotlinx.coroutines.flow.StateFlow<Boolean> = speakingState.asStateFlow()
    /**
     * Read-only view of speakingState: true from start() until completion, error or stop.
     */
    override fun getBusyState(): kotlinx.coroutines.flow.StateFlow<Boolean> = _speakingStateFlow

    /**
     * SupervisorJob keeps one failing child from cancelling the whole scope.
     */
    private val ttsScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // queue of pending TTS requests
    private val ttsRequestChannel = Channel<SpeakRequest>(Channel.UNLIMITED)
    internal val requestChannel: Channel<SpeakRequest> get() = ttsRequestChannel

    // memory cache: downloaded audio files by cache key
    private val fileCache = ConcurrentHashMap<String, File>()

    // event loop: handles queued requests one at a time
    private val eventLoopRunner: suspend () -> Unit by lazy {
        // Only this single consumer reads the channel, so requests play strictly in queue order.
        suspend {
            for (request in ttsRequestChannel) {
                try {
                    // Failures are caught per request so one bad request does not end the loop.
                    request.deferred.complete(speakWithCache(this@HttpVoiceProvider, request))
                } catch (e: Exception) {
                    // already logged by speakWithCache; keep the loop running
                    request.deferred.complete(false)
                }
            }
        }
    }

    init {
        ttsScope.launch { eventLoopRunner() }
    }

    override fun isPlaying(): Boolean = playingState.value

    /** The HTTP engine has no voice list; the voice is a value the template may carry. */
    override suspend fun loadVoices(): List<Voice> = emptyList()

    /**
     * Settings are replaced even when this returns false. True only when the endpoint template is
     * set and valid; any exception also gives false.
     */
    suspend fun loadSettings(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val config = SpeechPreferences.loadHttpSync(context)
                settings = config
                val hasEndpoint = config.urlTemplate.isNotEmpty()
                if (!hasEndpoint) {
                    return@withContext false
                } else {
                    // The template is checked once; a bad one throws and gives false below.
                    return@withContext PrepareLambda(this@HttpVoiceProvider).invoke()
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable(TAG, "HTTP TTS configloadfailed", e)
                return@withContext false
            }
        }
    }

    override suspend fun synthesize(text: String): Any? {
        return withContext(Dispatchers.IO) {
            try {
                val normalizedText = text.trim()
                if (normalizedText.isEmpty()) {
                    // Blank text succeeds without synthesizing anything.
                    Result.success(Unit)
                } else {
                    val prefs = SpeechPreferences(context.applicationContext)
                    val speed = prefs.speedFlow.first()
                    val pitch = prefs.pitchFlow.first()
                    // Built from the trimmed text with empty options, so a queued request reuses
                    // this file only if its own text, speed, pitch and options give the same key.
                    val cacheKey = HttpVoiceProvider.buildCacheKey(normalizedText, speed, pitch, voice, emptyMap())
                    // An existing entry counts as done even if its file was deleted since;
                    // speakWithCache regenerates a missing file on use.
                    if (fileCache.containsKey(cacheKey)) {
                        Result.success(Unit)
                    } else {
                        val audioFile =
                            getOrCreateAudioFile(
                                text = normalizedText,
                                speed = speed,
                                pitch = pitch,
                                actualVoice = voice,
                                options = emptyMap()
                            )
                        if (audioFile == null) {
                            Result.failure(IllegalStateException("Failed to prepare audio file"))
                        } else {
                            fileCache[cacheKey] = audioFile
                            Result.success(Unit)
                        }
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Returns success once queued, not after playback. The channel is unlimited, so send does not
     * suspend; it throws only after stopMediaPlayer closed it.
     */
    override suspend fun speak(text: String, interrupt: Boolean, rate: Float?, pitch: Float?): Any? {
        return withContext(Dispatchers.IO) {
            try {
                // The loop takes the next request only once playback ends, so an interrupting request
                // drops what is queued and cuts off the current speech here.
                if (interrupt) stop()
                ttsRequestChannel.send(SpeakRequest(text, interrupt, rate, pitch, emptyMap()))
                Result.success(Unit)
            } catch (e: Exception) {
                AppLog.errorWithThrowable(TAG, "HTTP TTSplayfailed", e)
                Result.failure(e)
            }
        }
    }

    override suspend fun stop(): Boolean {
        return withContext(Dispatchers.IO) {
            this@HttpVoiceProvider.stopCurrentMediaPlayer()

            // Drains only requests the loop has not taken yet (their callers hear false); a
            // request already being synthesized will still play.
            FlushQueueCoroutine(this@HttpVoiceProvider).flush()

            true
        }
    }

    /** Queues [text] and waits until it has been spoken (true) or dropped (false). */
    suspend fun speakAndWait(text: String, interrupt: Boolean, rate: Float?, pitch: Float?, extraParams: Map<String, String> = emptyMap()): Boolean =
        SpeakCoroutine(text, interrupt, rate, pitch, extraParams, this).speak()

    internal fun stopPlayback(): Boolean = stopCurrentMediaPlayer()

    /**
     * release MediaPlayer resource, stop the event loop and delete cached files
     */
    override suspend fun releasePlayer() {
        // Cancelling the scope ends the event loop and closing the channel makes later speak calls
        // fail, so the provider cannot be reused after this.
        try {
            // stop the event loop and close the request queue
            ttsScope.cancel()
            ttsRequestChannel.close()

            mediaPlayer?.let { player ->
                try {
                    if (player.isPlaying) {
                        player.stop()
                    }
                    player.release()
                } catch (e: Exception) {
                    AppLog.errorWithThrowable(TAG, "releaseMediaPlayerfailed", e)
                } finally {
                    mediaPlayer = null
                    playingState.value = false
                    speakingState.value = false
                }
            }
            
            // clear file cache and delete TTS files
            try {
                // Files are deleted and entries cleared so no later lookup returns a deleted file.
                fileCache.values.forEach { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
                fileCache.clear()
            } catch (e: Exception) {
                AppLog.errorWithThrowable(TAG, "clearHTTP TTScachefailed", e)
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "offHTTP TTSfailed", e)
        }
    }

    private suspend fun playFile(file: File) {
        // A missing or empty file is skipped without touching player or speaking state.
        if (!file.exists() || file.length() == 0L) {
            BrainHelpers.logDebug("Audio file is invalid: ", file.absolutePath, TAG)
            return
        }

        try {
            // create the player for the file and start playback
            withContext(Dispatchers.IO) {
                // Releases any earlier player, including one only reset by stopCurrentMediaPlayer,
                // before creating a new one.
                mediaPlayer?.let { player ->
                    try {
                        if (player.isPlaying) {
                            player.stop()
                        }
                        player.release()
                    } catch (e: Exception) { }
                    mediaPlayer = null
                }

                // prepare() is synchronous, which is why this block runs on the IO dispatcher.
                PlayFileLambda(file, this@HttpVoiceProvider)()
                mediaPlayer?.setOnCompletionListener { speakingState.value = false }
            }

            // wait until playback has finished
            val currentPlayer = mediaPlayer
            if (currentPlayer != null) {
                // Polling keeps the event loop inside this request, so the next queued request
                // starts only after this file stops playing (checked every 100 ms).
                while (currentPlayer.isPlaying) {
                    delay(100)
                }
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "HTTP TTSaudiofailed", e)
        } finally {
            // Runs on every exit path, including cancellation, so the native player is always
            // released and speaking ends as false.
            speakingState.value = false
            mediaPlayer?.let { player ->
                try {
                    if (player.isPlaying) {
                        player.stop()
                    }
                } catch (e: Exception) { }

                try {
                    player.release()
                } catch (e: Exception) { }
            }
            mediaPlayer = null
        }
    }

    /**
     * stop current MediaPlayer
     */
    private fun stopCurrentMediaPlayer(): Boolean {
        // Uses reset() rather than release(); playFile or stopMediaPlayer releases the player
        // later. Returns true only when a player existed.
        try {
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    player.stop()
                }
                player.reset()
                speakingState.value = false
                return true
            }
            return false
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "stopHTTP TTSfailed", e)
            return false
        }
    }

    /**
     * Synthesizes the request (or reuses a cached file) and plays it
     */
    private suspend fun speakWithCache(httpVoiceProvider: HttpVoiceProvider, speakRequest: SpeakRequest): Boolean {
                // Only proceed if we have settings
                if (!httpVoiceProvider.isPlaying()) {
                    // Config is reloaded before a request whenever isPlaying() is false; a missing
                    // endpoint or key drops the request with false.
                    if (!httpVoiceProvider.loadSettings()) return false
                }

                // interrupt logic: if interrupt is true, stop anything still being spoken
                if (speakRequest.interrupt && httpVoiceProvider.speakingState.value) {
                    httpVoiceProvider.stopCurrentMediaPlayer()
                }

                // request values take precedence over stored preferences
                val settings = SpeechPreferences(httpVoiceProvider.context.applicationContext)
                
                // uses flow.first() to get the stored value
                val effectiveSpeed = speakRequest.rate?: settings.speedFlow.first()
                // Null request values fall back to the current stored preference.
                val effectivePitch = speakRequest.pitch?: settings.pitchFlow.first()

                try {
                    // build cache key
                    val cacheKey = buildCacheKey(speakRequest.text, effectiveSpeed, effectivePitch, httpVoiceProvider.voice, speakRequest.params.orEmpty())
                    
                    // Check file cache
                    val file = httpVoiceProvider.fileCache[cacheKey]?.takeIf { cachedFile ->
                        cachedFile.exists()
                    } ?: run {
                        // Generate new file
                        withContext(Dispatchers.IO) {
                            // Only a non-null file is cached; a null result returns false without
                            // playing.
                            getOrCreateAudioFile(
                                text = speakRequest.text,
                                speed = effectiveSpeed,
                                pitch = effectivePitch,
                                actualVoice = httpVoiceProvider.voice,
                                options = speakRequest.params.orEmpty()
                            )
                        }?.also { newFile ->
                            httpVoiceProvider.fileCache[cacheKey] = newFile
                        }
                    } ?: return false
                    
                    httpVoiceProvider.playFile(file)
                    return true
                } catch (e: Exception) {
                    AppLog.errorWithThrowable(TAG, "HTTP TTSfailed", e)
                    // Rethrown after logging; the event loop catches it and moves on.
                    throw e
                }
    }
    
    /**
     * Requests the audio of [text] from the configured template: {text}, {speed}, {pitch} and
     * {voice} are filled in, the configured headers are sent (URL-encoded in a GET URL), the key goes in an Authorization header.
     * The audio is saved in the cache folder; null when the server answers with an error.
     */
    private fun getOrCreateAudioFile(text: String, speed: Float, pitch: Float, actualVoice: String?, options: Map<String, Any>): File? {
        val config = settings
        fun fill(template: String, encode: Boolean): String {
            fun v(value: String) = if (encode) URLEncoder.encode(value, "UTF-8") else value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace(Regex("[\\u0000-\\u001f]")) { "\\u%04x".format(it.value[0].code) }
            var out = template.replace("{text}", v(text), ignoreCase = true)
                .replace("{speed}", speed.toString()).replace("{pitch}", pitch.toString())
                .replace("{voice}", v(actualVoice ?: config.voiceId))
            options.forEach { (key, value) -> out = out.replace("{$key}", v(value.toString())) }
            return out
        }
        val post = config.method.uppercase() == "POST"
        val builder = Request.Builder().url(fill(config.urlTemplate, encode = !post))
        if (post) builder.post(fill(config.body, encode = false).toRequestBody(config.contentType.toMediaType())) else builder.get()
        if (config.apiKey.isNotEmpty()) builder.header("Authorization", "Bearer ${config.apiKey}")
        config.headers.forEach { (name, value) -> builder.header(name, value) }
        SharedHttpClient.getInstance().newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) {
                AppLog.error(TAG, "HTTP TTS request failed (${response.code})")
                return null
            }
            val dir = File(context.cacheDir, "http_tts").apply { mkdirs() }
            val file = File.createTempFile("tts_", ".audio", dir)
            response.body?.byteStream()?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: throw IOException("empty TTS response")
            return file
        }
    }

    companion object {
        private const val TAG = "HttpVoiceProvider"

        /**
         * Build cache key from text, speed, pitch, voice and options
         */
        private fun buildCacheKey(text: String, speed: Float, pitch: Float, voice: String?, options: Map<String, Any>): String {
            // Entries are sorted by key so map order does not change the key. With voice null,
            // empty options, speed 1.0 and pitch 1.0 the key is "<text hash>_1.0_1.0_default_".
            val optionsHash = options.entries.sortedBy { it.key }.joinToString()
            return "${text.hashCode()}_${speed}_${pitch}_${voice ?: "default"}_$optionsHash"
        }
    }    }
