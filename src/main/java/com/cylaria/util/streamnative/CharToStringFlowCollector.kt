/*
 * Adapts a String collector to take characters, emitting each one downstream as a one-character
 * string.
 */
package com.cylaria.util.streamnative

import kotlinx.coroutines.flow.FlowCollector

class CharToStringFlowCollector(val downstream: FlowCollector<String>) : FlowCollector<Char> {
    override suspend fun emit(value: Char) {
        downstream.emit(value.toString())
    }
}
