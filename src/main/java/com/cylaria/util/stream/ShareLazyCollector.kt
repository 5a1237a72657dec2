package com.cylaria.util.stream

import com.cylaria.util.AppLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 按订阅者数量启动或取消上游数据源
 */
class ShareLazyCollector(
    val upstreamJob: Ref.ObjectRef<Job?>,     // 引用外部的 upstreamJob
    val scope: CoroutineScope,              // 协程作用域
    val shareScope: MarkdownRegexVisitor<*>,             // 被 share 的上游 Stream
    val sharedStream: HotStream,            // target sharedStream
    val onComplete: suspend () -> Unit       // 推流结束后的回调
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Launch only when subscribers exist and no upstream job is running. Further positive
        // counts while it runs do nothing; a finished or cancelled job allows a fresh launch.
        if (value > 0 && (upstreamJob.element == null || !upstreamJob.element!!.isActive)) {
            // === 第一个订阅者出现，触发真实数据源 ===
            upstreamJob.element = scope.launch {
                try {
                    with( shareScope ) {
                        shareScope.matchInput { value ->    // 从上游Stream里抓取数据，转发到 sharedFlow
                            sharedStream.sharedFlow.emit(value)
                        }
                    }
                    // upstream Flow 正常结束时的清理代码（发出complete信号）：
                    HotStream.Companion.completeStream(sharedStream)
                    // Reached only on normal completion; an upstream exception is handled below,
                    // and cancellation skips both completeStream and onComplete.
                    onComplete()         // 通知推流结束
                } catch (e: Throwable) {
                    if (e !is CancellationException) {
                        HotStream.Companion.completeStream(sharedStream)
                        onComplete()
                    }
                    throw e
                }
            }
        } else if (value == 0) {
            // === 最后一个订阅者退出，手动取消真实数据源(Upstream Flow) ===
            upstreamJob.element?.cancel()
            // Clearing the reference lets the next positive count start a new upstream job.
            upstreamJob.element = null
            AppLog.debug("StreamFramework", "[Stream.share] \uff0ccancelledupstream(LAZILY)\u3002")
        } // if
    } // fun
} // CL
