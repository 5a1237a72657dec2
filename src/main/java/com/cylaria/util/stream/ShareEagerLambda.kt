/*
 * Forwards every value the upstream visitor matches into the shared hot stream. Whether matching
 * finishes, fails or is cancelled, it then completes the shared stream and runs onComplete, and
 * only afterwards rethrows any captured error.
 */
package com.cylaria.util.stream

import com.cylaria.util.AppLog

/**
 * 收集上游并转发到共享流；上游结束或出错后完成共享流并调用 onComplete。
 */
class ShareEagerLambda(
    private val thisShare: MarkdownRegexVisitor<*>,
    private val sharedStream: HotStream,
    private val onComplete: suspend () -> Unit
) {
    suspend operator fun invoke() {
        // Holds the failure so completion and onComplete run before it propagates.
        var pendingError: Throwable? = null
        try { thisShare.matchInput(ShareEagerEmitLambda(sharedStream)) }
        catch (e: Throwable) { pendingError = e }
        finally {
            AppLog.debug("StreamFramework", "[Stream.share] upstreamdoneorcancel\uff0cstreamcoroutineendend\u3002")
            HotStream.completeStream(sharedStream)
            onComplete()
        }
        // Cancellation is caught too, so it still propagates after cleanup.
        if (pendingError != null) throw pendingError
    }

    class ShareEagerEmitLambda(private val sharedStream: HotStream) : suspend (Any?) -> Unit {
        override suspend fun invoke(value: Any?) { sharedStream.sharedFlow.emit(value) }
    }
}
