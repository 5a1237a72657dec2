/*
 * Releases and clears the shared player so the next play starts fresh.
 */
package com.cylaria.api.voice

internal class SiliconFlowStopLambda(private val service: SpeechService) {

    suspend operator fun invoke() {
        service.mediaPlayer?.release()
        service.mediaPlayer = null
    }
}
