/*
 * Serializable trigger descriptions for bots: either a cron schedule with a timezone and optional
 * start and end bounds, or a named event from an MCP server.
 */
package com.cylaria.core.bots

import kotlinx.serialization.Serializable

@Serializable
sealed class TriggerSpec {
    @Serializable
    data class Schedule(
        val cronExpression: String,
        val timezone: String,
        val startDate: Long? = null,
        val endDate: Long? = null
    ) : TriggerSpec()

    @Serializable
    data class McpEvent(
        val mcpServerId: String,
        val eventName: String,
        val payloadFilter: String? = null
    ) : TriggerSpec()
}
