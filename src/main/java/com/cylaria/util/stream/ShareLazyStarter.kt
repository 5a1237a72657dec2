/*
 * Starts the shared upstream for a HotStream when subscribers need it. Each subscription-count
 * change is passed to ShareLazyCollector, which launches or cancels the upstream job held in
 * upstreamJob. If the count is null, the upstream is launched at once and forwards every value
 * into sharedFlow.
 */
package com.cylaria.util.stream

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShareLazyStarter(
    private val sharedStream: HotStream,
    private val scope: CoroutineScope,
    private val upstreamJob: Ref.ObjectRef<Job?>,
    private val thisShare: MarkdownRegexVisitor<*>,
    private val onComplete: suspend () -> Unit
) {
    suspend operator fun invoke() {
        val subscriptionCount = sharedStream.sharedFlow.subscriptionCount
        if (subscriptionCount == null) {
            // 兜底：无法观察订阅数时，直接降级为 EAGERLY
            println("Warning: Stream.share LAZILY mode could not observe subscriptions, may behave like EAGERLY.")
            scope.launch {
                var error: Throwable? = null
                try {
                    with( thisShare ) {
                        matchInput { value ->
                            sharedStream.sharedFlow.emit(value)
                        }
                    }
                } catch (e: Throwable) {
                    // Held, not thrown, so completeStream and onComplete in finally run before the
                    // rethrow below.
                    error = e
                } finally {
                    // upstream Flow 结束后的清理代码：
                    HotStream.Companion.completeStream(sharedStream)
                    onComplete()
                }
                if (error != null) throw error
            }
            // Skips collecting the subscription count below.
            return
        }

        // 监听订阅者数量，实现按需触发
        subscriptionCount.collect(ShareLazyCollector(upstreamJob, scope, thisShare, sharedStream, onComplete))
    } // fun
} // CL
