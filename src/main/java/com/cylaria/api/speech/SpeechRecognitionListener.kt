/*
 * Receives callbacks from the Android speech recognizer and turns them into updates on the shared
 * engine's flows: errors, final and partial transcripts, normalized input level and state. In
 * continuous mode, final results and the no-match, busy and timeout errors schedule a restart 200
 * ms later through the engine's scope, storing it as the engine's job. Otherwise the state settles
 * to IDLE or ERROR. The remaining callbacks are ignored.
 */
package com.cylaria.api.speech

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SpeechRecognitionListener(
    val service: LocalSpeechEngine
) : RecognitionListener {

    /**
     * Every error first replaces errorFlow with its code and a label; an unlisted code such as 3
     * yields "Recognition error 3".
     */
    override fun onError(error: Int) {
        val message = when (error) {
            1, 2 -> "Network/recognizer error" // ERROR_NETWORK_TIMEOUT, ERROR_NETWORK
            6 -> "Speech timeout" // ERROR_SPEECH_TIMEOUT
            7 -> "No speech heard" // ERROR_NO_MATCH
            8 -> "Recognizer busy" // ERROR_RECOGNIZER_BUSY
            9 -> "Mic permission missing" // ERROR_INSUFFICIENT_PERMISSIONS
            else -> "Recognition error $error"
        }
        // Use the service's MutableStateFlow properties
        service.errorFlow.value = RecognitionError(error, message)
        
        // No-match, busy and speech timeout may restart in continuous mode; other codes set errorFlow
        // and move stateFlow to ERROR.
        when (error) {
            SpeechRecognizer.ERROR_NO_MATCH,
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY,
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> {
                if (service.continuousMode) {
                    // Restart after a tiny delay
                    service.job?.cancel()
                    // Cancelling the previous job first keeps at most one pending restart, and
                    // storing the new one lets a later start or callback cancel it.
                    service.job = service.scope.launch {
                        delay(200)
                        // If the state left RECOGNIZING or the recognizer was cleared during the
                        // 200 ms wait, no restart happens; runCatching swallows an exception from
                        // startListening.
                        if (service.stateFlow.value == RecognitionState.RECOGNIZING && service.recognizer != null) {
                            runCatching { service.recognizer?.startListening(LocalSpeechEngine.buildIntent(service)) }
                        }
                    }
                } else {
                    service.stateFlow.value = RecognitionState.ERROR
                }
            }
            else -> service.stateFlow.value = RecognitionState.ERROR
        }
    }

    /**
     * Publishes only the top trimmed hypothesis as a final update. An empty or missing result list
     * publishes nothing, but the session still chains or ends.
     */
    override fun onResults(results: Bundle?) {
        val texts = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            ?.firstOrNull()?.trim()
            .orEmpty()
        if (texts.isNotEmpty()) {
            service.transcriptFlow.value = RecognitionUpdate(text = texts, final = true)
        }
        // The state stays RECOGNIZING while chaining, which the delayed restart check depends on.
        if (service.continuousMode) {
            // chain another listen
            service.job?.cancel()
            service.job = service.scope.launch {
                delay(200)
                if (service.stateFlow.value == RecognitionState.RECOGNIZING && service.recognizer != null) {
                    runCatching { service.recognizer?.startListening(LocalSpeechEngine.buildIntent(service)) }
                }
            }
        } else {
            service.stateFlow.value = RecognitionState.IDLE
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {
        // Partial hypotheses are dropped unless the session asked for them; each one published
        // with final = false replaces the previous transcript value.
        if (!service.partialResults) return
        val texts = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            ?.firstOrNull()?.trim()
            .orEmpty()
        if (texts.isNotEmpty()) {
            service.transcriptFlow.value = RecognitionUpdate(text = texts, final = false)
        }
    }

    /**
     * Maps -10 dB and below to 0 and 20 dB and above to 1, linearly in between; for example 5 dB
     * gives (5 + 10) / 30 = 0.5.
     */
    override fun onRmsChanged(rmsdB: Float) {
        // Normalize dB to 0..1
        val level = ((rmsdB + 10f) / 30f).coerceIn(0f, 1f)
        service.rmsFlow.value = level
    }

    override fun onReadyForSpeech(params: Bundle?) { /* no-op */
    }

    override fun onBeginningOfSpeech() { /* no-op */
    }

    override fun onBufferReceived(buffer: ByteArray?) { /* no-op */
    }

    override fun onEndOfSpeech() { /* no-op */
    }

    override fun onEvent(eventType: Int, params: Bundle?) { /* no-op */
    }
}
