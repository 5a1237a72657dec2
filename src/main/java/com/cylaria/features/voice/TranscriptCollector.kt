/*
 * Collects the recogniser's transcripts only while the sheet is visible: partial ones update the
 * listening status, and new final ones are passed to run.
 */
package com.cylaria.features.voice

import com.cylaria.api.speech.SpeechRecognizer2

/** Shows partial transcripts and runs each new final one. */
internal suspend fun VoiceAgentSession.collectTranscripts(active: SpeechRecognizer2) {
    var lastFinal = ""
    active.transcripts().collect { t ->
        if (!sheetVisible) return@collect
        if (t.isFinal) {
            // Skips blank finals and a final equal to the previous one, so a repeated emission
            // runs only once.
            if (t.text.isBlank() || t.text == lastFinal) return@collect
            lastFinal = t.text
            run(t.text)
        } else {
            statusState.value = ListeningState(
                if (t.text.isNotBlank()) "\u201C${t.text}\u201D" else "Listening...",
                isStillListening = true,
            )
        }
    }
}
