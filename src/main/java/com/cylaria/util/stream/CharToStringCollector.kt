/*
 * Adapts a String collector to accept Chars, emitting each char as a one-character string, so 'a'
 * arrives downstream as "a".
 */
package com.cylaria.util.stream

import kotlinx.coroutines.flow.FlowCollector

/** 将每个 Char 转为 String 后转发给下游收集器。 */
class CharToStringCollector(private val downstream: FlowCollector<String>) : FlowCollector<Char> {
    override suspend fun emit(value: Char) {
        downstream.emit(value.toString())
    }
}
