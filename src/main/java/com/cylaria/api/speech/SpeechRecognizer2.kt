package com.cylaria.api.speech

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** Where a recognizer stands. */
enum class RecognitionState { IDLE, RECOGNIZING, PROCESSING, ERROR }

/** A transcript, partial while [final] is false. */
data class RecognitionUpdate(val text: String, val final: Boolean = false) {
    val isFinal: Boolean get() = final
}

/** A recognizer error; code 0 with an empty message stands for none. */
data class RecognitionError(val code: Int, val message: String)

/** The speech-to-text engines (SpeechEngineSwitchMap maps over their ordinals). */
enum class SpeechEngine {
    /** The platform SpeechRecognizer. */
    ONLINE,
    /** On-device sherpa-ncnn. */
    SHERPA_NCNN,
    OPENAI_STT,
    DEEPGRAM_STT,
    /** A generic HTTP endpoint taking the OpenAI transcription form. */
    HTTP
}

/** The name the settings and recognizer factory give [SpeechEngine]. */
typealias ServiceType = SpeechEngine

/** A speech-to-text engine: start, stop, and flows of transcripts and errors. */
interface SpeechRecognizer2 {
    val stateFlow: Flow<RecognitionState>
    val transcriptFlow: Flow<RecognitionUpdate>
    val errorFlow: Flow<RecognitionError>

    suspend fun isAvailable(): Boolean

    suspend fun startRecognition(languageCode: String = "en-US", continuousMode: Boolean = false, partialResults: Boolean = true): Boolean

    /** Ends listening; engines that transcribe a recording do it now. */
    suspend fun stopRecognition(): Boolean

    suspend fun cancelRecognition()

    fun shutdown()

    fun transcripts(): Flow<RecognitionUpdate> = transcriptFlow

    fun liveText(): Flow<String> = transcriptFlow.map { it.text }

    /** Real errors only: the value current when collecting starts and blank messages are skipped. */
    fun errors(): Flow<RecognitionError> = errorFlow.drop(1).filter { it.message.isNotBlank() }

    /** Starts listening with the default settings. */
    suspend fun start(): Boolean = startRecognition()
}
