/*
 * Callable object that asks the repository to install one fixed target server by id and returns
 * the resulting McpAction.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.mcp.McpAction
import com.cylaria.data.mcp.McpRepository

internal class FetchTargetServerLambda(
    private val repo: McpRepository,
    private val targetServerId: String
) {
    // The callback ignores reported updates.
    suspend operator fun invoke(): McpAction = repo.installById(targetServerId) { }
}
