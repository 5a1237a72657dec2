package com.cylaria.api.speech

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.cylaria.api.chat.llmprovider.SharedHttpClient
import com.cylaria.util.AppLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Speech-to-text over HTTP: records the microphone (16 kHz mono PCM) from start to stop (in
 * continuous mode, each utterance up to a pause), writes a WAV and sends it to an OpenAI-style
 * transcription endpoint (OPENAI_STT, HTTP) or to Deepgram (DEEPGRAM_STT); the answer becomes the
 * final transcript.
 */
class OpenAiTranscriber(
    val context: Context,
    val baseUrl: String,
    val apiKey: String,
    val model: String,
    val type: ServiceType = ServiceType.OPENAI_STT,
    var language: String? = null
) : SpeechRecognizer2 {

    val client: Lazy<OkHttpClient> = lazy { SharedHttpClient.getInstance() }

    override val stateFlow = MutableStateFlow(RecognitionState.IDLE)
    override val transcriptFlow = MutableStateFlow(RecognitionUpdate(text = ""))
    override val errorFlow = MutableStateFlow(RecognitionError(code = 0, message = ""))

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var recordJob: Job? = null
    private var audioRecord: AudioRecord? = null
    private val pcm = ByteArrayOutputStream()

    override suspend fun isAvailable(): Boolean = baseUrl.startsWith("http") && apiKey.isNotBlank()

    @SuppressLint("MissingPermission")
    override suspend fun startRecognition(languageCode: String, continuousMode: Boolean, partialResults: Boolean): Boolean {
        if (!isAvailable()) {
            errorFlow.value = RecognitionError(-1, "Speech-to-text endpoint or key not set")
            stateFlow.value = RecognitionState.ERROR
            return false
        }
        language = languageCode
        val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(SAMPLE_RATE / 5)
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        } catch (e: Exception) {
            errorFlow.value = RecognitionError(-2, e.message ?: "Microphone unavailable")
            stateFlow.value = RecognitionState.ERROR
            return false
        }
        audioRecord = record
        synchronized(pcm) { pcm.reset() }
        transcriptFlow.value = RecognitionUpdate(text = "")
        errorFlow.value = RecognitionError(0, "")
        try {
            record.startRecording()
        } catch (e: IllegalStateException) {
            record.release()
            audioRecord = null
            errorFlow.value = RecognitionError(-2, e.message ?: "Microphone unavailable")
            stateFlow.value = RecognitionState.ERROR
            return false
        }
        stateFlow.value = RecognitionState.RECOGNIZING
        recordJob = scope.launch {
            val buf = ByteArray(size)
            // Bytes of quiet since the last loud read; -1 until something is heard.
            var quiet = -1
            while (isActive) {
                val n = record.read(buf, 0, buf.size)
                if (n > 0) synchronized(pcm) { pcm.write(buf, 0, n) }
                if (n < 0) break
                // In continuous mode each utterance is sent once a pause follows it, and listening goes on.
                if (continuousMode && n > 0) {
                    quiet = if (isLoud(buf, n)) 0 else if (quiet >= 0) quiet + n else -1
                    if (quiet >= PAUSE_BYTES) { quiet = -1; scope.launch { transcribeRecorded() } }
                }
            }
        }
        return true
    }

    /** Stops recording and transcribes what was heard. */
    override suspend fun stopRecognition(): Boolean {
        val record = audioRecord ?: return false
        recordJob?.cancel()
        recordJob?.join()
        runCatching { record.stop() }
        record.release()
        audioRecord = null
        stateFlow.value = RecognitionState.PROCESSING
        val sent = withContext(Dispatchers.IO) { transcribeRecorded() }
        stateFlow.value = if (sent) RecognitionState.IDLE else RecognitionState.ERROR
        return sent
    }

    override suspend fun cancelRecognition() {
        recordJob?.cancel()
        audioRecord?.let { runCatching { it.stop() }; it.release() }
        audioRecord = null
        stateFlow.value = RecognitionState.IDLE
    }

    /** Stops and frees what runs; the engine can be started again. */
    override fun shutdown() {
        scope.coroutineContext.cancelChildren()
        audioRecord?.release()
        audioRecord = null
    }

    /** Sends a recorded file and returns its text. */
    suspend fun transcribe(file: File): String = when (type) {
        ServiceType.DEEPGRAM_STT -> deepgram(file)
        else -> TranscriptionRequest(this, file).invoke()
    }

    private fun deepgram(file: File): String {
        val lang = language?.takeIf { it.isNotBlank() }?.let { "&language=${it.substringBefore('-').lowercase()}" } ?: ""
        val url = baseUrl.trimEnd('/').let { if (it.contains("/listen")) it else "$it/v1/listen" } +
            (if (baseUrl.contains('?')) "&" else "?") + "model=${model.ifBlank { "nova-2" }}$lang"
        val request = Request.Builder().url(url)
            .post(file.asRequestBody("audio/wav".toMediaType()))
            .header("Authorization", "Token $apiKey")
            .build()
        client.value.newCall(request).execute().use { r ->
            val body = r.body?.string().orEmpty()
            if (!r.isSuccessful) throw IOException("Deepgram STT request failed with code ${r.code}: $body")
            return org.json.JSONObject(body).getJSONObject("results").getJSONArray("channels")
                .getJSONObject(0).getJSONArray("alternatives").getJSONObject(0).optString("transcript")
        }
    }

    /**
     * Sends what was recorded since the last transcript (at stop, or in continuous mode at a pause);
     * its text becomes a final transcript, a failure an error. True when it was transcribed.
     */
    private suspend fun transcribeRecorded(): Boolean {
        return try {
            val file = writeWav()
            try {
                transcriptFlow.value = RecognitionUpdate(text = transcribe(file).trim(), final = true)
            } finally {
                file.delete()
            }
            true
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "transcription failed", e)
            errorFlow.value = RecognitionError(-3, e.message ?: "Transcription failed")
            false
        }
    }

    /** Whether any 16-bit sample of the first [n] bytes of [buf] is above the quiet level. */
    private fun isLoud(buf: ByteArray, n: Int): Boolean =
        (0 until n - 1 step 2).any { abs((buf[it].toInt() and 0xFF) or (buf[it + 1].toInt() shl 8)) > LOUD_LEVEL }

    private fun writeWav(): File {
        val data = synchronized(pcm) { pcm.toByteArray().also { pcm.reset() } }
        val file = File.createTempFile("stt_", ".wav", context.cacheDir)
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(SAMPLE_RATE)
            putInt(SAMPLE_RATE * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data.size)
        }
        file.outputStream().use { it.write(header.array()); it.write(data) }
        return file
    }

    companion object {
        private const val TAG = "OpenAiTranscriber"
        const val SAMPLE_RATE = 16000
        private const val LOUD_LEVEL = 1000
        /** One second of quiet ends an utterance. */
        private const val PAUSE_BYTES = SAMPLE_RATE * 2
    }
}
