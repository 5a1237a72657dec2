/*
 * Refreshing only persists the local server's current service states.
 */
package com.cylaria.data.mcp

internal class RefreshLambda(
    private val local: McpLocalServer
) {
    suspend fun invoke() {
        local.saveServiceStates()
    }
}
