/*
 * Buffers each value while its stream is started, otherwise forwards it downstream; drops values
 * after cancellation.
 */
package com.cylaria.util.stream

class StreamEmitter<T>(
    val stream: ProducerStream<T>
) : FlowCollector2<T> {
    override suspend fun emit(value: T) {
        if (stream.cancelled.get()) return
        if (stream.offer(value)) return
        val next = stream.next ?: return
        next.emit(value)
    }
}
