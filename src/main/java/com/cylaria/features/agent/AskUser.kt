/*
 * Agent event that asks the user the given question.
 */
package com.cylaria.features.agent

data class AskUser(val question: String) : AgentEvent
