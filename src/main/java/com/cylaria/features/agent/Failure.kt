package com.cylaria.features.agent

/**
 * An agent step that reports failure, with the reason text in message.
 */
data class Failure(val message: String) : AgentStep
