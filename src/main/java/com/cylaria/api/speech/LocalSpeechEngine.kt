package com.cylaria.api.speech

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** Speech-to-text on the platform [SpeechRecognizer]. */
class LocalSpeechEngine(val context: Context) : SpeechRecognizer2 {

    override val stateFlow = MutableStateFlow(RecognitionState.IDLE)
    override val transcriptFlow = MutableStateFlow(RecognitionUpdate(text = ""))
    override val errorFlow = MutableStateFlow(RecognitionError(code = 0, message = ""))
    val availableFlow = MutableStateFlow(false)
    val rmsFlow = MutableStateFlow(0f)

    var continuousMode = false
    var partialResults = true
    var languageCode = "en-US"
    var job: Job? = null
    var recognizer: SpeechRecognizer? = null
    internal val listener = SpeechRecognitionListener(this)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    suspend fun checkAvailability(): Boolean = RecognitionAvailabilityCheck(this).invoke()

    override suspend fun isAvailable(): Boolean = checkAvailability()

    override suspend fun startRecognition(languageCode: String, continuousMode: Boolean, partialResults: Boolean): Boolean =
        withContext(Dispatchers.Main.immediate) { StartListeningTask(this@LocalSpeechEngine, continuousMode, partialResults, languageCode).invoke() }

    override suspend fun stopRecognition(): Boolean = withContext(Dispatchers.Main.immediate) {
        job?.cancel()
        job = null
        recognizer?.stopListening()
        stateFlow.value = RecognitionState.IDLE
        true
    }

    override suspend fun cancelRecognition() = withContext(Dispatchers.Main.immediate) {
        job?.cancel()
        job = null
        recognizer?.cancel()
        stateFlow.value = RecognitionState.IDLE
    }

    override fun shutdown() {
        job?.cancel()
        recognizer?.destroy()
        recognizer = null
        scope.cancel()
        stateFlow.value = RecognitionState.IDLE
    }

    companion object {
        /** The recognition intent of the engine's current language and result options. */
        fun buildIntent(engine: LocalSpeechEngine): Intent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, engine.languageCode)
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, engine.partialResults)
                putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, engine.context.packageName)
            }
    }
}
