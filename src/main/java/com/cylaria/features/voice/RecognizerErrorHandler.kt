/*
 * Logs each recogniser error; if the failing recogniser is not the session's local engine, marks
 * the session cancelled, cancels its speech and other jobs, and relaunches startSpeech.
 */
package com.cylaria.features.voice

import com.cylaria.api.speech.RecognitionError
import com.cylaria.api.speech.SpeechRecognizer2
import com.cylaria.features.agent.AgentLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Logs recogniser errors and restarts listening on the platform recogniser if another one failed. */
internal class RecognizerErrorHandler(
    private val active: SpeechRecognizer2,
    private val owner: VoiceAgentSession
) : FlowCollector<RecognitionError> {
    override suspend fun emit(value: RecognitionError) {
        AgentLog.log("VOICE_STT", "error ${value.code}: ${value.message}")
        if (active != owner.localSpeechEngine) {
            with(owner) {
                // With cancelled set, the relaunched startSpeech calls getOrCreateSpeechEngine
                // instead of trying the configured recogniser.
                cancelled = true
                speechJob?.cancel()
                cancelJobs()
                speechJob = scope.launch { startSpeech() }
            }
        }
    }
}
