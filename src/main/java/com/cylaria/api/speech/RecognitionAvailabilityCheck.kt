/*
 * Asks Android whether any speech recognition service exists and records the answer on the engine.
 * If none exists, it logs, sets state ERROR with error code -1 and returns false. Otherwise it
 * marks the engine available, sets state IDLE and returns true.
 */
package com.cylaria.api.speech

import android.speech.SpeechRecognizer
import com.cylaria.util.AppLog

internal class RecognitionAvailabilityCheck(
    private val engine: LocalSpeechEngine
) {
    suspend operator fun invoke(): Boolean {
        return if (!SpeechRecognizer.isRecognitionAvailable(engine.context)) {
            AppLog.error("SystemSTT", "No speech recognition service on this device")
            engine.stateFlow.value = RecognitionState.ERROR
            engine.errorFlow.value = RecognitionError(
                code = -1,
                message = "No speech recognition service"
            )
            false
        } else {
            engine.availableFlow.value = true
            engine.stateFlow.value = RecognitionState.IDLE
            true
        }
    }
}
