package com.cylaria.features.agent

/**
 * An agent step that waits for the user, with the question to ask.
 */
data class NeedsInput(val question: String) : AgentStep
