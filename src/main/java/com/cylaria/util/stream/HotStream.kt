package com.cylaria.util.stream

import com.cylaria.util.AppLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 管道中转台
 *
 * @param replay 指定了 [SharedFlow] 实例的重放缓冲区最多可以保留多少个值
 */
class HotStream(replay: Int) : RegexDsl<Any?> {

    /**
     * No extra buffer and SUSPEND: once the replay slots are full, emitters suspend until
     * subscribers take values.
     */
    val sharedFlow = MutableSharedFlow<Any?>(replay, 0, BufferOverflow.SUSPEND)

    val completion = CompletableDeferred<Throwable?>()

    /**
     * 发射结束时，通过 completion 通知等待方
     */
    companion object {
        @JvmStatic
        fun completeStream(u: HotStream) {
            // null marks a normal end; later calls leave the first result in place.
            u.completion.complete(null)
        }
    }

    override suspend fun matchState(collector: FlowCollector2<Any?>) {
        coroutineScope {
            val job = launch {
                sharedFlow.collect { collector.emit(it) }
            }

            // Star2 等待发射通道关闭
            val error = completion.await()
            // Stop the collector, which would otherwise never return.
            job.cancel()

            // Star3 确保抛出原始错误
            if (error != null) {
                throw error
            } // if
        }
    }

    override suspend fun renderInline() {
        AppLog.debug("StreamFramework", "[HotStream] hotstreamnotsupportunlock")
    }

    override suspend fun renderBlock() {
        AppLog.debug("StreamFramework", "[HotStream] hotstreamnotsupportlock")
    }
}
