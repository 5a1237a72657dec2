package com.cylaria.util.stream

/**
 * 包装回调
 */
class FunctionCollector(val block: suspend (Any?) -> Unit) : FlowCollector2 {
    override suspend fun emit(value: Any?) {
        // Forwards each value unchanged, including null; exceptions from block reach the emitter.
        block(value)
    }
} // FunctionCollector
