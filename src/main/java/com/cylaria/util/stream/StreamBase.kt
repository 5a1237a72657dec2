/*
 * Gates delivery with two flags. renderInline calls tryStart to begin buffering, and offer queues
 * values only while started and not cancelled. renderBlock calls flushPending to stop buffering
 * and emit the queue through emit2 in arrival order.
 */
package com.cylaria.util.stream

import com.cylaria.util.AppLog
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// StreamBase负责管理start、cache、flush的逻辑
abstract class StreamBase<T> : MarkdownRegexVisitor<T> {
    val mutex = Mutex()
    val started = AtomicBoolean(false)
    val cancelled = AtomicBoolean(false)
    val pending = ConcurrentLinkedQueue<Any?>()
    suspend fun tryStart() {
        mutex.withLock {
            // Starting is refused once cancelled, so a finished stream never buffers again; a
            // repeated start does nothing.
            if (started.get() || cancelled.get()) {
                if (cancelled.get()) {
                }
                return
            }
            started.set(true)
        }
    }

    suspend fun flushPending() {
        mutex.withLock {
            // Clearing started under the mutex ends buffering first, so offers made during the
            // flush are rejected instead of requeued.
            if (!started.compareAndSet(true, false)) {
                return
            }

            val size = pending.size
            if (size <= 0) {
                return
            }

            val toFlush = ArrayList(pending)
            pending.clear()

            toFlush.forEach { item ->
                try {
                    emit2(item)
                } catch (e: Exception) {
                    AppLog.warn("StreamFramework", "[Stream] processcacheitemwhenexception: ${e.message}")
                    throw e
                }
            }
        }
    }
    abstract suspend fun emit2(value: Any?)

    override suspend fun renderBlock() {
        flushPending()
    }

    override suspend fun renderInline() {
        tryStart()
    }
    fun offer(value: Any?): Boolean {
        if (!started.get() || cancelled.get()) return false
        pending.offer(value)
        return true
    }
}
