package com.cylaria.util.stream

import kotlinx.coroutines.flow.Flow

/** A stream that emits the values of [flow] in order, one by one. */
class FlowAsStream<T>(private val flow: Flow<T>) : StreamBase<T>() {
    private var next: FlowCollector2<T>? = null

    override suspend fun matchState(collector: FlowCollector2<T>) {
        next = collector
        try {
            flow.collect { value -> if (!offer(value)) collector.emit(value) }
        } finally {
            cancelled.set(true)
            if (started.get()) flushPending()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit2(value: Any?) {
        next?.emit(value as T)
    }
}
