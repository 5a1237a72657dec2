package com.cylaria.api.voice

import kotlinx.coroutines.CompletableDeferred

/**
 * Enqueue a speak request from inside the service and suspend until the
 * request's deferred result is completed.
 */
internal suspend fun SpeechService.speak(
    text: String,
    interrupt: Boolean,
    rate: Float?,
    pitch: Float?,
    extraParams: Map<String, String>?
): Boolean {
    val deferred = CompletableDeferred<Boolean>()
    // Voice id is captured at enqueue time; later changes don't affect this queued request.
    requests.send(
        SpeakRequest(
            text = text,
            interrupt = interrupt,
            rate = rate,
            pitch = pitch,
            params = extraParams,
            voiceId = voiceIdHolder.get(),
            deferred = deferred,
            generation = generation.get()
        )
    )
    // Rethrows if the deferred completes exceptionally.
    return deferred.await()
}
