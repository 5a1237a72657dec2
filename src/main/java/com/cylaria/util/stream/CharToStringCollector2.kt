package com.cylaria.util.stream

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 Char 转为 String 后交给下游
 */
class CharToStringCollector2(
    private val downstream: FlowCollector<String> // 目标下游（处理字符串）
) : FlowCollector<Char> {
    /**
     * Each Char becomes a one-character String; nothing is buffered or merged.
     */
    override suspend fun emit(value: Char) {
        // 将 Char 转换为只包含那个字符的 String 发射出去
        downstream.emit(value.toString())
    } // fun
}
