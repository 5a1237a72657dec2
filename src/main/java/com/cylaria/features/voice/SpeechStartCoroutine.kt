/*
 * Chooses a speech recogniser and starts listening, falling back to getOrCreateSpeechEngine when
 * the configured one cannot be created, lacks its bundled model or fails to start. Setting
 * cancelled records that fallback, so later calls skip the configured path. Once a recogniser
 * starts, three child coroutines feed its live text, transcripts and errors into the session.
 * Because they run inside coroutineScope, startSpeech stays suspended until all three end.
 */
package com.cylaria.features.voice

import com.cylaria.api.speech.RecognizerFactory
import com.cylaria.api.speech.SherpaRecognizer
import com.cylaria.api.speech.SpeechRecognizer2
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.features.agent.AgentLog
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Pick a recogniser (the configured one when available, else the platform default) and start listening. */
internal suspend fun VoiceAgentSession.startSpeech() {
    coroutineScope {
        val candidate: SpeechRecognizer2 = when {
            // After an earlier fallback or recogniser error, go straight to
            // getOrCreateSpeechEngine.
            cancelled -> getOrCreateSpeechEngine()
            else -> {
                val configured = speechEngine ?: runCatching {
                    val prefs = SpeechPreferences(context)
                    // runBlocking reads the speech config synchronously inside runCatching, so a
                    // failure to read it or to build the recogniser yields null.
                    RecognizerFactory.create(context, runBlocking { prefs.speechConfig() })
                }.getOrNull()
                when {
                    configured == null -> {
                        AgentLog.log("VOICE_STT", "configured STT unavailable — using platform recognizer")
                        cancelled = true
                        getOrCreateSpeechEngine()
                    }
                    else -> {
                        speechEngine = configured
                        // The on-device recogniser needs its model in the app's assets.
                        if (configured is SherpaRecognizer &&
                            !runCatching {
                                // A null or empty asset listing, or an exception while listing,
                                // counts as a missing model.
                                !context.assets.list("models/sherpa-ncnn-streaming-zipformer-bilingual-zh-en-2023-02-13")
                                    .isNullOrEmpty()
                            }.getOrDefault(false)
                        ) {
                            AgentLog.log("VOICE_STT", "on-device sherpa STT model not bundled — using platform recognizer")
                            getOrCreateSpeechEngine()
                        } else {
                            configured
                        }
                    }
                }
            }
        }
        val started = waitReadyAndStart(candidate)
        val active = if (started) {
            candidate
        } else if (candidate != localSpeechEngine) {
            cancelled = true
            getOrCreateSpeechEngine().takeIf { waitReadyAndStart(it) }
        } else {
            null
        }
        if (active == null) {
            AgentLog.log("VOICE_STT", "no usable speech recognizer")
            statusState.value = ListeningState("Mic unavailable — tap & type")
            return@coroutineScope
        }
        // Records the recogniser that actually started before its collectors launch.
        pendingSpeechEngine = active
        launch { collectActiveState(active) }
        launch { collectTranscripts(active) }
        launch { collectErrors(active) }
    }
}
