package com.cylaria.features.voice

/**
 * The island shows [unavailableMessage] (a prompt, the live transcript or a hint) and keeps the
 * typed [prompt]; [listening] is on while the microphone is taking speech.
 */
data class ListeningState(
    val unavailableMessage: String,
    val prompt: String = "",
    val isStillListening: Boolean = false,
    val listening: Boolean = true,
) : VoiceEvent {
    val active: Boolean get() = listening
}

/** The agent is working; [text] is its latest step. */
data class ThinkingState(val text: String) : VoiceEvent

/** The agent's answer, shown and spoken. */
data class ResponseUiState(val text: String) : VoiceEvent

/** Collapsed to a bubble showing [text]. */
data class ChatExportData(val text: String) : VoiceEvent

/** Nothing on screen. */
object ApiConfigDelegate : VoiceEvent
