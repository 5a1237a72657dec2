/*
 * Runs a command for a known agent on the IO dispatcher. It opens a session through database,
 * executes the command, waits three seconds and then closes the session. The outcome comes back as
 * a logged Result instead of an exception.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.AgentRegistry
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs [command] for the agent with [agentId] in a new terminal session.
 */
suspend fun AgentRepository.runAgentCommand(agentId: String, command: String): Result<String> =
    withContext(Dispatchers.IO) {
        // The registry is checked first, so customPackages is searched only when it has no match.
        // A null customPackages also ends in the unknown-agent failure.
        val agent = AgentRegistry.findById(agentId)
            ?: customPackages?.find { it.id == agentId }

        if (agent == null) {
            return@withContext Result.failure(Exception("Unknown agent: $agentId"))
        }

        try {
            val session =
                database.createSession("cmd-$agentId")
            // A command that starts with "--" becomes arguments to the agent's executable, so
            // "--help" with executable "tool" runs "tool --help". Any other command runs
            // unchanged.
            val fullCommand = if (command.startsWith("--")) "${agent.executable} $command" else command

            try {
                database.execute(session.id, fullCommand, null)

                // Wait before closing the session.
                delay(3000)
            } finally {
                // Runs whether execute throws or the delay is interrupted, so the session is
                // closed on every path. The exception still reaches the outer catch.
                database.closeSession(session.id)
            }

            AppLog.info("AgentRepository", "Executed command for $agentId: $fullCommand")
            Result.success("Command '$fullCommand' executed. Check terminal for output.")
        } catch (e: Exception) {
            AppLog.error("AgentRepository", "Failed to run command: ${e.message}")
            Result.failure(e)
        }
    }
