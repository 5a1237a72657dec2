/*
 * Adapts a suspending lambda to FlowCollector2 by invoking it per value.
 */
package com.cylaria.util.stream

/**
 * 包装回调
 */
class FunctionCollector<T>(val block: suspend (T) -> Unit) : FlowCollector2<T> {
    override suspend fun emit(value: T) {
        block(value)
    }
} // FunctionCollector
