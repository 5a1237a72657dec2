/*
 * Callable object that fetches a local server's tools for one fixed config string and returns that
 * Result unchanged.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.mcp.McpLocalServer

internal class FetchLocalConfigLambda(
    private val local: McpLocalServer,
    private val effectiveConfig: String
) {
    suspend operator fun invoke(): Result<Any?> {
        return local.fetchServerTools(effectiveConfig)
    }
}
