/*
 * Agent event holding an action's result; the one-argument constructor sets ok to true.
 */
package com.cylaria.features.agent

data class Acted(val result: String, val ok: Boolean) : AgentEvent {
    constructor(result: String) : this(result, true)
}
