package com.cylaria.util.stream

import kotlinx.coroutines.flow.Flow

/** A stream that emits the values of [flow] in order, one by one. */
class FlowAsStream(private val flow: Flow<Any?>) : StreamBase() {
    private var next: FlowCollector2? = null

    override suspend fun matchState(collector: FunctionCollector) {
        next = collector
        try {
            flow.collect { value -> if (!offer(value)) collector.emit(value) }
        } finally {
            cancelled.set(true)
            if (started.get()) flushPending()
        }
    }

    override suspend fun emit2(value: Any?) {
        next?.emit(value)
    }
}
