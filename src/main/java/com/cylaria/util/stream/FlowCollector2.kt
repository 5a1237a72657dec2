package com.cylaria.util.stream

fun interface FlowCollector2<in T> {
    /**
     * Suspending, so an implementation may wait before it takes the next value.
     */
    suspend fun emit(value: T)
}
