/*
 * Second pipeline stage: takes each prepared request in order, deletes the audio file of a stale
 * generation, or else passes the file to processFile. It completes the request's result with that
 * outcome, or with the thrown exception.
 */
package com.cylaria.api.voice

class CompletionCoroutine(
    private val service: SpeechService
) : suspend () -> Unit {

    override suspend operator fun invoke() = with(service) {
        for (prepared in preparedRequests) {
            val request = prepared.request
            try {
                // Requests from an older generation are dropped
                val ok = if (request.generation != generation.get()) {
                    prepared.audioFile.delete()
                    false
                } else {
                    processFile(prepared.audioFile)
                }
                request.result.complete(ok)
            } catch (e: Exception) {
                request.result.completeExceptionally(e)
            }
        }
    }
}
