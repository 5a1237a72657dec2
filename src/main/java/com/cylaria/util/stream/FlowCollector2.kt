package com.cylaria.util.stream

fun interface FlowCollector2 {
    /**
     * A suspending implementation may suspend until the value is taken.
     */
    suspend fun emit(value: Any?)
}
