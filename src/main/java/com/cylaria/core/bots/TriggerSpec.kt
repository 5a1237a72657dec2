package com.cylaria.core.bots

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What fires a [Bot]. */
@Serializable
public sealed class TriggerSpec {

    /** Cron expression evaluated in [timezone]. */
    @Serializable
    public data class Schedule(
        public val cronExpression: String,
        public val timezone: String,
        public val startDate: Long? = null,
        public val endDate: Long? = null,
    ) : TriggerSpec()

    /** HTTP trigger at [path] with its [secret]. */
    @Serializable
    public data class Webhook(
        public val path: String,
        public val secret: String,
        public val allowedMethods: List<String> = listOf("POST"),
        public val allowedSourceCidrs: List<String> = emptyList(),
    ) : TriggerSpec()

    /** Fired when the MCP server [mcpServerId] emits [eventName]. */
    @Serializable
    data class McpEvent(
        val mcpServerId: String,
        val eventName: String,
        val payloadFilter: String? = null
    ) : TriggerSpec()

    /** Fired only by hand or by the trigger_bot tool. */
    @Serializable
    @SerialName("None")
    data object None : TriggerSpec()
}

/** The same trigger kinds under the names their callers use. */
typealias BotSealedBase = TriggerSpec
typealias CronTriggerSpec = TriggerSpec.Schedule
typealias WebhookTrigger = TriggerSpec.Webhook
typealias McpEventSpec = TriggerSpec.McpEvent
typealias EventTriggerSpec = TriggerSpec.McpEvent
typealias NoneState = TriggerSpec.None
typealias ManualTriggerSpec = TriggerSpec.None

/** The trigger kinds under the names the bot card matches on. */
typealias BotTriggerManual = TriggerSpec.None
typealias BotTriggerSchedule = TriggerSpec.Schedule
typealias BotTriggerFileWatch = TriggerSpec.Webhook
typealias BotTriggerEvent = TriggerSpec.McpEvent

val Bot.trigger: TriggerSpec get() = triggerSpec
val TriggerSpec.Schedule.expression: String get() = cronExpression
val TriggerSpec.McpEvent.source: String get() = mcpServerId
val TriggerSpec.McpEvent.event: String get() = eventName
