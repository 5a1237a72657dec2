package com.cylaria.core.tools.system

import kotlinx.coroutines.flow.FlowCollector

/** Hands on only the lines that start with [prefix] and end with [suffix] (TransformingFlow, mode 1). */
class LineFilteringCollector(
    private val downstream: FlowCollector<Any?>,
    private val prefix: String,
    private val suffix: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val line = value.toString()
        if (line.startsWith(prefix) && line.endsWith(suffix)) downstream.emit(value)
    }
}
