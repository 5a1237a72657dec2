/*
 * Callable object that triggers a refresh of the given MCP repository and returns nothing.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.mcp.McpRepository

internal class RefreshServersLambda(
    private val repo: McpRepository
) {
    suspend operator fun invoke() {
        repo.refresh()
    }
}
