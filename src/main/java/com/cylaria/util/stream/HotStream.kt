package com.cylaria.util.stream

import com.cylaria.util.AppLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.takeWhile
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
        /** Emitted by a collector after completion; every value emitted before it comes first. */
        private val END = Any()

        @JvmStatic
        fun completeStream(u: HotStream) {
            // null marks a normal end; later calls leave the first result in place.
            u.completion.complete(null)
        }
    }

    override suspend fun matchState(collector: FlowCollector2<Any?>) {
        coroutineScope {
            // Undispatched, so the collector is subscribed before the end marker below is emitted.
            val job = launch(start = CoroutineStart.UNDISPATCHED) {
                sharedFlow.takeWhile { it !== END }.collect { collector.emit(it) }
            }

            // Star2 等待发射通道关闭
            val error = completion.await()
            // The collector stops at the end marker, after taking every value emitted before it.
            sharedFlow.emit(END)
            job.join()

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
