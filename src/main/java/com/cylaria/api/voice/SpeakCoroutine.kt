/*
 * Queues one utterance onto the provider's request channel and suspends the caller until whoever
 * handles that request completes its deferred result.
 */
package com.cylaria.api.voice

import kotlinx.coroutines.CompletableDeferred

internal class SpeakCoroutine(
    private val text: String,
    private val interrupt: Boolean,
    private val rate: Float?,
    private val pitch: Float?,
    private val extraParams: Map<String, String>,
    private val provider: HttpVoiceProvider
) {
    suspend fun speak(): Boolean {
        // Completed elsewhere: FlushQueueCoroutine resolves it false when the request is drained
        // unspoken.
        val deferred = CompletableDeferred<Boolean>()
        val req = SpeakRequest(
            text = text,
            interrupt = interrupt,
            rate = rate,
            pitch = pitch,
            extraParams = extraParams,
            deferred = deferred
        )
        // An interrupting request drops what is queued and cuts off the current speech first.
        if (interrupt) provider.stop()
        // May suspend until the channel has room.
        provider.requestChannel.send(req)
        return deferred.await()
    }
}
