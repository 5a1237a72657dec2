package com.cylaria.core.tools.system

import kotlinx.coroutines.flow.FlowCollector

/** Hands each line on to [downstream] between [prefix] and [suffix] (TransformingFlow, mode 0). */
class LineMappingCollector(
    private val downstream: FlowCollector<String>,
    private val prefix: String,
    private val suffix: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(prefix + value + suffix)
    }
}
