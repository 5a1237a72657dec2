package com.cylaria.util.streamnative

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each character to [downstream] as a one-character string.
 */
class CharStringCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Char> {
    /**
     * Each Char becomes its own String, so "ab" arrives as "a" then "b".
     */
    override suspend fun emit(value: Char) {
        downstream.emit("$value")
    }
}
