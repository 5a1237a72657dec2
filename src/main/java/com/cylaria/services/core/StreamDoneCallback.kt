package com.cylaria.services.core

import timing.TimingLog
import kotlinx.coroutines.CompletableDeferred

/**
 * Runs when a response stream has finished.
 *
 * Completes [deferred], logs the elapsed time and clears [ChatRuntime.responseStream].
 *
 * @param deferred the Deferred completed once the stream is done
 * @param startTime the system clock when the stream began
 * @param chatRuntime the mutable runtime whose [ChatRuntime.responseStream] is cleared
 */
internal suspend fun streamDoneCallback(deferred: CompletableDeferred<Unit>, startTime: Long, chatRuntime: ChatRuntime) {
    // Completed first so waiters resume before logging; a repeated call does nothing, since
    // complete then returns false.
    deferred.complete(Unit)
    // For example, start 1000 and now 1250 log 250 ms.
    val elapsed = System.currentTimeMillis() - startTime
    TimingLog.logDuration(
        elapsed,
        "streamdone，when: ",
        "ms",
        "MessageProcessingDelegate"
    )
    chatRuntime.responseStream = null
}
