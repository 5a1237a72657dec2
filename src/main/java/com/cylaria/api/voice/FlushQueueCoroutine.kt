/*
 * Clears queued speech requests, each resolving false, then stops active playback and returns that
 * result.
 */
package com.cylaria.api.voice

internal class FlushQueueCoroutine(
    private val provider: HttpVoiceProvider
) {
    suspend fun flush(): Boolean {
        // Drain pending requests
        while (true) {
            val pending = provider.requestChannel.tryReceive().getOrNull() ?: break
            pending.deferred.complete(false)
        }
        if (provider.isPlaying()) {
            return provider.stopPlayback()
        }
        // Nothing was playing, even if requests were dropped.
        return false
    }
}
