package com.cylaria.api.voice

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.cylaria.util.AppLog
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * [VoiceProvider] on the platform [TextToSpeech] engine: its own queue (QUEUE_ADD), interruption
 * by QUEUE_FLUSH, rate and pitch set before each utterance.
 */
class SimpleVoiceProvider(
    val context: Context,
    var speechRate: Float = 1.0f,
    var pitch: Float = 1.0f
) : VoiceProvider {

    var textToSpeech: TextToSpeech? = null
    /** True while the engine is initialized and usable. */
    val speakingFlow = MutableStateFlow(false)
    private val busy = MutableStateFlow(false)
    internal val pending = ConcurrentHashMap<String, CompletableDeferred<Boolean>>()
    private val initLock = Mutex()

    /** Starts the engine once; TtsInitListener resumes with its outcome. */
    suspend fun initialize(): Boolean = initLock.withLock {
        if (textToSpeech != null && speakingFlow.value) return@withLock true
        withContext(Dispatchers.Main) {
            textToSpeech?.shutdown()
            suspendCancellableCoroutine { cont ->
                textToSpeech = TextToSpeech(context.applicationContext, TtsInitListener(this@SimpleVoiceProvider, cont))
            }
        }
    }

    override fun isPlaying(): Boolean = textToSpeech?.isSpeaking == true

    override suspend fun loadVoices(): List<Voice> {
        initialize()
        return textToSpeech?.voices.orEmpty().map { v ->
            Voice(v.name, v.name, v.locale.toLanguageTag(), "NEUTRAL")
        }
    }

    override fun getBusyState(): StateFlow<Boolean> = busy.asStateFlow()

    override suspend fun synthesize(text: String): Any? = speak(text, interrupt = false)

    /** Queues [text] (or replaces the queue when [interrupt]); true when the engine took it. */
    override suspend fun speak(text: String, interrupt: Boolean, rate: Float?, pitch: Float?): Any? {
        if (text.isBlank()) return false
        initialize()
        val tts = textToSpeech ?: return false
        return withContext(Dispatchers.Main) {
            tts.setSpeechRate(rate ?: speechRate)
            tts.setPitch(pitch ?: this@SimpleVoiceProvider.pitch)
            if (interrupt) {
                pending.values.forEach { it.complete(false) }
                pending.clear()
            }
            val id = UUID.randomUUID().toString()
            pending[id] = CompletableDeferred()
            val mode = if (interrupt) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
            val ok = tts.speak(text, mode, null, id) == TextToSpeech.SUCCESS
            if (!ok) {
                pending.remove(id)
                AppLog.error("SimpleVoiceProvider", "speak refused")
            } else busy.value = true
            ok
        }
    }

    override suspend fun stop(): Boolean = withContext(Dispatchers.Main) {
        pending.values.forEach { it.complete(false) }
        pending.clear()
        busy.value = false
        textToSpeech?.stop() == TextToSpeech.SUCCESS
    }

    override suspend fun releasePlayer() {
        stop()
        withContext(Dispatchers.Main) { textToSpeech?.shutdown() }
        textToSpeech = null
        speakingFlow.value = false
    }

    internal fun finished(utteranceId: String?, ok: Boolean) {
        utteranceId?.let { pending.remove(it)?.complete(ok) }
        if (pending.isEmpty()) busy.value = false
    }
}

/** Completes each utterance's result as the engine reports it. */
class UtteranceListener(private val provider: SimpleVoiceProvider) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {}
    override fun onDone(utteranceId: String?) = provider.finished(utteranceId, true)
    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) = provider.finished(utteranceId, false)
    override fun onStop(utteranceId: String?, interrupted: Boolean) = provider.finished(utteranceId, false)
}
