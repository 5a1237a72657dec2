/*
 * Serializable tool output describing a terminal session; toString chooses between a "created new"
 * and a "retrieved existing" message from the created flag, both naming the session and its ID.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * Terminal session ID retrieval result
 */
@Serializable
data class TerminalSession(
    val sessionId: String,
    val sessionName: String,
    val created: Boolean,
) : ToolOutput() {
    override fun toString(): String {
        return if (created) {
            "Successfully created new terminal session. Session Name: '$sessionName', Session ID: $sessionId"
        } else {
            "Successfully retrieved existing terminal session. Session Name: '$sessionName', Session ID: $sessionId"
        }
    }
}
