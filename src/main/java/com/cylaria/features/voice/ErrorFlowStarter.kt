/*
 * Collects the active recogniser's error flow into a handler bound to this session.
 */
package com.cylaria.features.voice

import com.cylaria.api.speech.SpeechRecognizer2

/** Hands recogniser errors to [RecognizerErrorHandler]. */
internal suspend fun VoiceAgentSession.collectErrors(active: SpeechRecognizer2) {
    active.errors().collect(RecognizerErrorHandler(active, this))
}
