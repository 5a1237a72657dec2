/*
 * First pipeline stage: prepares each queued request and forwards it to preparedRequests. A null
 * preparation completes the request with false, and a thrown exception completes it exceptionally.
 */
package com.cylaria.api.voice

class SynthesisQueueCoroutine(
    private val service: SpeechService
) : suspend () -> Unit {

    override suspend operator fun invoke() = with(service) {
        for (request in requests) {
            try {
                val prepared = prepare(request)
                if (prepared == null) {
                    request.result.complete(false)
                    continue
                }
                preparedRequests.send(prepared)
            } catch (e: Exception) {
                request.result.completeExceptionally(e)
            }
        }
    }
}
