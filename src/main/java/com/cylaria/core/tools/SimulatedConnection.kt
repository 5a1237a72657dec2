/*
 * Serializable record of a simulated connection; toString shows only the connection id, leaving
 * out demo and the timestamp set at construction.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class SimulatedConnection(val connectionId: String, val demo: Boolean, val timestamp: Long = System.currentTimeMillis()): ToolOutput() {

    override fun toString(): String {
        return "Simulated connection established. Demo connection ID: $connectionId"
    }
}
