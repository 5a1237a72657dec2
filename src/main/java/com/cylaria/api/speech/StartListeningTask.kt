/*
 * Starts an Android speech recognition session for the engine. It first stores the caller's mode,
 * partial-result and language settings on the engine, where the listener and the intent builder
 * read them. It then resets the flows to RECOGNIZING with an empty transcript and error, reuses or
 * creates the recognizer, and returns whether startListening succeeded.
 */
package com.cylaria.api.speech

import android.speech.SpeechRecognizer
import com.cylaria.util.AppLog

internal class StartListeningTask(
    private val engine: LocalSpeechEngine,
    private val continuousMode: Boolean,
    private val partialResults: Boolean,
    private val languageCode: String
) {
    suspend operator fun invoke(): Boolean {
        // Check availability first - if not available, don't attempt to start
        val isAvailable = if (engine.availableFlow.value) {
            true
        } else {
            // Re-check availability if the flow says unavailable
            engine.checkAvailability()
        }
        
        if (!isAvailable) return false
        // The system is asked even when availableFlow is true, so a stale true flag cannot start a
        // session.
        if (!SpeechRecognizer.isRecognitionAvailable(engine.context)) return false

        engine.continuousMode = continuousMode
        engine.partialResults = partialResults
        engine.languageCode = languageCode.ifBlank { "en-US" }

        // Stop previous job
        engine.job?.cancel()
        // This cancels any restart that the listener scheduled for the previous session.
        engine.job = null

        // The recognizer is created once, wired to the engine's listener and reused by later
        // starts.
        val recognizer = engine.recognizer
            ?: SpeechRecognizer.createSpeechRecognizer(engine.context).also {
                it.setRecognitionListener(engine.listener)
                engine.recognizer = it
            }

        // Update state flows
        engine.stateFlow.value = RecognitionState.RECOGNIZING
        engine.transcriptFlow.value = RecognitionUpdate(text = "")
        engine.errorFlow.value = RecognitionError(code = 0, message = "")

        return try {
            recognizer.startListening(LocalSpeechEngine.buildIntent(engine))
            true
        } catch (e: Exception) {
            AppLog.errorWithThrowable("SystemSTT", "startListening failed", e)
            engine.stateFlow.value = RecognitionState.ERROR
            engine.errorFlow.value = RecognitionError(
                code = -2,
                message = e.message ?: "Recognition start failed"
            )
            false
        }
    }
}
