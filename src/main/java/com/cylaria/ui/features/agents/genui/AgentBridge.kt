package com.cylaria.ui.features.agents.genui

/**
 * execute suspends. store takes the value first and the key second.
 */
abstract class AgentBridge {
    abstract suspend fun execute(args: List<Any?>): Any?
    abstract fun store(value: Any?, key: String)
}
