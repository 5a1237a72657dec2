package com.cylaria.util.stream

class StreamEmitter(
    val stream: ProducerStream<*>
) : FlowCollector2 {
    /**
     * Values are dropped after cancel, queued while started, otherwise passed straight on.
     */
    override suspend fun emit(value: Any?) {
        if (stream.cancelled.get()) return
        if (stream.offer(value)) return
        // With no downstream collector set, the value is silently dropped.
        val next = stream.next ?: return
        next.emit(value)
    }
}
