package com.cylaria.core.tools

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object RequestTracker {
    private val activeRequest = MutableStateFlow<ClarifyRequest?>(null)
    val activeRequestFlow = activeRequest.asStateFlow()

    /** The answer each open question waits for, by request id; the clarify card completes it. */
    val pendingAnswers = ConcurrentHashMap<String, CompletableDeferred<String>>()

    // Returns null when no answer arrives within ten minutes
    suspend fun requestWithTimeout(question: String): String? {
        val request = ClarifyRequest(
            id = UUID.randomUUID().toString(),
            question = question
        )
        val deferred = CompletableDeferred<String>()
        pendingAnswers[request.id] = deferred
        activeRequest.value = request
        return try {
            withTimeoutOrNull(600_000L) {
                deferred.await()
            }
        } finally {
            // Runs on answer, timeout or cancellation, so no deferred stays stored for this id.
            pendingAnswers.remove(request.id)
            // Clears the active request only if it is still this one, so a newer request published
            // meanwhile stays visible.
            if (activeRequest.value?.id == request.id) {
                activeRequest.value = null
            }
        }
    }
}
