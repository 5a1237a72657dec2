package com.cylaria.api.voice

import kotlinx.coroutines.CoroutineScope
import tts.TtsServiceCache

/** Releases the player of the cached text-to-speech service, so the next use starts afresh. */
class TtsWarmupTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TtsServiceCache.service?.releasePlayer()
    }
}
