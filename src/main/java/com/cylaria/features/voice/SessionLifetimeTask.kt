/*
 * Runs one session until cancelled: shows a listening state carrying the trigger text, starts
 * speech only when that text is blank, then idles.
 */
package com.cylaria.features.voice

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun VoiceAgentSession.SessionLifetimeTask(triggerText: String?) {
    try {
        val promptText = triggerText.orEmpty()
        cancelled = false
        statusState.value = ListeningState("Wanna get something done?", promptText)
        if (promptText.isBlank()) {
            cancelJobs()
            speechJob = scope.launch { startSpeech() }
        } else {
            cancelJobs()
        }
        // Keeps the session alive until the coroutine is cancelled
        while (currentCoroutineContext().isActive) {
            // Cancellation makes delay throw, which leaves the loop and runs resetSession in
            // finally.
            delay(24 * 60 * 60 * 1000L)
        }
    } finally {
        resetSession()
    }
}
