/*
 * Closes the session in the database, then publishes a copy of the packages map without the entry
 * keyed by this session id. Any exception is logged and returned as a failed Result.
 */
package com.cylaria.data.repository

import com.cylaria.util.AppLog

/**
 * 关闭 Agent 会话
 */
fun AgentRepository.closeAgentSession(sessionId: String): Result<Unit> = try {
    database.closeSession(sessionId)
    
    // 更新 StateFlow
    val currentPackages = _packagesState.value.toMutableMap()
    currentPackages.remove(sessionId)
    _packagesState.value = currentPackages
    
    AppLog.info("AgentRepository", "Closed agent session: $sessionId")
    Result.success(Unit)
} catch (e: Exception) {
    AppLog.error("AgentRepository", "Failed to close agent session: ${e.message}")
    Result.failure(e)
}
