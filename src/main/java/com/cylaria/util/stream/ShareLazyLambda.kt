/*
 * In LAZILY mode, copies each value matched by the upstream visitor into the shared hot stream.
 * Once matching stops for any reason, it completes that stream and calls onComplete, then rethrows
 * a captured failure.
 */
package com.cylaria.util.stream

import com.cylaria.util.AppLog

/**
 * LAZILY 模式：收集上游并转发到共享流；上游结束或出错后完成共享流并调用 onComplete。
 */
class ShareLazyLambda(
    private val thisShare: MarkdownRegexVisitor<*>,
    private val sharedStream: HotStream,
    private val onComplete: suspend () -> Unit
) {
    suspend operator fun invoke() {
        // Set by the catch and rethrown only after the finally cleanup.
        var pendingError: Throwable? = null
        try { thisShare.matchInput(ShareLazyEmitLambda(sharedStream)) }
        catch (e: Throwable) { pendingError = e }
        finally {
            AppLog.debug("StreamFramework", "[Stream.share] upstream(LAZILY)doneorcancel\u3002")
            HotStream.completeStream(sharedStream)
            onComplete()
        }
        // Rethrowing a caught cancellation keeps it visible to the caller.
        if (pendingError != null) throw pendingError
    }

    class ShareLazyEmitLambda(private val sharedStream: HotStream) : suspend (Any?) -> Unit {
        override suspend fun invoke(value: Any?) { sharedStream.sharedFlow.emit(value) }
    }
}
