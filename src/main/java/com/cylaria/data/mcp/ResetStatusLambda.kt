/*
 * Resets the local server to an empty config with no service states, then clears and deletes its
 * config files.
 */
package com.cylaria.data.mcp

import java.io.File

internal class ResetStatusLambda(
    private val local: McpLocalServer
) {
    suspend fun invoke() {
        runCatching {
            local.configState.value = MCPConfig()
            local.serviceStates.value = emptyMap()
            // Each file step has its own runCatching, so one failure does not stop the later
            // steps.
            runCatching { local.configFile.writeText("{}") }
            val tools = File(local.configDir, "server_status.json")
            runCatching { tools.writeText("{}") }
            runCatching { local.configDir.deleteRecursively() }
        }
    }
}
