package com.cylaria.features.voice

import com.cylaria.api.speech.SpeechRecognizer2

/** Mirrors the recogniser's live text into the chat state while the sheet is visible. */
internal suspend fun VoiceAgentSession.collectActiveState(active: SpeechRecognizer2) {
    // Updates are dropped while the sheet is hidden, so chatState keeps its last value.
    active.liveText().collect { latest ->
        if (sheetVisible) chatState.value = latest.isNotBlank()
    }
}
