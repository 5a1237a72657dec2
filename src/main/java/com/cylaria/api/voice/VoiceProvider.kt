package com.cylaria.api.voice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Abstraction for text-to-speech voice synthesis.
 */
interface VoiceProvider {

    /** Returns true if TTS audio is currently playing. */
    fun isPlaying(): Boolean

    /** Loads the available voice list. */
    suspend fun loadVoices(): List<Voice>

    /** Observable "busy" state. */
    fun getBusyState(): StateFlow<Boolean>

    /** Release any held media-player resources. */
    suspend fun releasePlayer()

    /** Synthesize speech from [text]. */
    suspend fun synthesize(text: String): Any?

    /**
     * Speak [text].
     *
     * @param text The text to speak.
     * @param interrupt Whether current playback is interrupted.
     * @param rate Optional speaking rate.
     * @param pitch Optional pitch.
     */
    suspend fun speak(
        text: String,
        interrupt: Boolean,
        rate: Float? = null,
        pitch: Float? = null
    ): Any?

    /**
     * Stop the current playback.
     */
    suspend fun stop(): Boolean

    /** The playback events: true while speaking. */
    fun eventFlow(): Flow<Boolean>? = getBusyState()
}
