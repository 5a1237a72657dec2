/*
 * After a two-second delay, submits the text only if the session is still actively listening.
 */
package com.cylaria.features.voice

import kotlinx.coroutines.delay

private suspend fun VoiceAgentSession.DelayedPromptCheck(text: String) {
    delay(2_000)

    val currentState = statusState.value
    if (currentState is ListeningState && currentState.active) {
        submitText(text)
    }
}
