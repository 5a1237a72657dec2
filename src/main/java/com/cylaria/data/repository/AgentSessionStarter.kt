/*
 * Creates and registers a session for one agent, returning its id in a Result; any exception from
 * the database or state steps becomes a failure.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.AgentRegistry
import com.cylaria.data.model.AgentSession
import com.cylaria.util.AppLog

/**
 * Start a new session for the given agent
 */
suspend fun AgentRepository.startAgentSession(agentId: String, title: String): Result<String> {
  // The registry is checked first, then customPackages, then extraPackages. The first id match
  // wins, and a null list is skipped.
  val agent = AgentRegistry.findById(agentId)
    ?: customPackages?.find { it.id == agentId }
    ?: extraPackages?.find { it.id == agentId }
    ?: return Result.failure(Exception("Unknown agent: $agentId"))

  return try {
    val info = database.createSession(title)
    val sessionId = info.id
    database.setupSession(sessionId = sessionId, workingDir = agent.workingDirectory)

    val now = System.currentTimeMillis()
    val session = AgentSession(
      createdAt = now,
      lastActiveAt = now,
      sessionId = sessionId,
      agentId = agentId,
      title = title
    )
    // Builds a new map with the session added, replacing any entry under the same id.
    _packagesState.value = _packagesState.value + (sessionId to session)
    AppLog.info("AgentRepository", "Started agent session: $title (session: $sessionId)")
    Result.success(sessionId)
  } catch (e: Exception) {
    AppLog.error("AgentRepository", "Failed to start agent session: ${e.message}")
    Result.failure(e)
  }
}
