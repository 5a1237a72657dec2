/*
 * Serves the trigger_bot tool: it reads the bot_id parameter, loads that bot from BotStore, runs
 * it once through AgentRunHelper and turns the outcome into a ToolResult. The calls to the store
 * and to the run helper are wrapped in runBlocking, so the caller's thread waits until the run
 * finishes. Companion helpers turn trigger spec JSON into the BotSealedBase subtype that matches a
 * TriggerType, and build the success and error results.
 */
package com.cylaria.core.bots

import android.content.Context
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunHelper
import com.cylaria.core.tools.TextContent
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Builtin tool: trigger_bot. */
class BotTools(val context: Context) {
    val store = BotStore.get(context)
    val runManager = AgentRunHelper(context)

    fun triggerBot(tool: AITool): ToolResult {
        // Only the first parameter named bot_id is used. If it is absent, the value becomes an
        // empty string and is rejected by the blank check.
        val botId = tool.parameters.firstOrNull { it.name == "bot_id" }?.value.orEmpty()
        if (botId.isBlank()) return errorResult(tool, "bot_id is required")

        // A failed load and a missing bot both end in the same "Bot not found" error.
        val bot = runBlocking { store.loadBot(botId) }.getOrNull()
            ?: return errorResult(tool, "Bot not found: $botId")

        // The run starts at depth 0, with the bot's stored prompt as its first message, and is
        // flagged as a subtask.
        val run = AgentRun(
            botId          = bot.id,
            depth          = 0,
            initialMessage = bot.prompt,
            agentType      = bot.agentType,
            isSubTask      = true,
        )

        AppLog.d("BotTools", "trigger_bot: firing ${bot.id} (${bot.name}) as run ${run.runId} via ${bot.agentType}")

        // execute runs on the IO dispatcher while this thread waits. runCatching turns any thrown
        // exception into the error result, falling back to "unknown error" when the exception has
        // no message.
        return runCatching {
            runBlocking(Dispatchers.IO) { runManager.execute(run) }
        }.fold(
            onSuccess = { result ->
                AppLog.d("BotTools", "trigger_bot: ${bot.id} completed in ${result.durationMs}ms")
                successResult(tool, buildString {
                    // The reply has three header lines, a blank line and then the run's final
                    // message.
                    appendLine("Bot fired: run_id=${result.runId}")
                    appendLine("Status: ${result.status}")
                    appendLine("Duration: ${result.durationMs}ms")
                    appendLine()
                    append(result.finalMessage)
                })
            },
            onFailure = { err ->
                AppLog.e("BotTools", "trigger_bot: ${bot.id} failed", err)
                errorResult(tool, "firing bot ${bot.id}: ${err.message ?: "unknown error"}")
            },
        )
    }

    companion object {
        val json = Json { ignoreUnknownKeys = true }

        /** Writes trigger specs for get_bot and update_bot. */
        val TOOL_SPEC = Json { encodeDefaults = true }

        /**
         * jsonSpec must parse as a JSON object, or decoding throws, and this holds even for
         * MANUAL, which ignores its content. A field is used only when it is a JSON primitive; a
         * required field that is missing or not a primitive throws IllegalArgumentException. For
         * example, SCHEDULED with {"cronExpression":"0 9 * * *"} gives a CronTriggerSpec with that
         * expression and timezone "UTC".
         */
        fun parseTriggerSpec(type: TriggerType, jsonSpec: String): BotSealedBase {
            val spec = Json.decodeFromString(JsonObject.serializer(), jsonSpec)
            return when (type) {
                TriggerType.MANUAL -> ManualTriggerSpec
                TriggerType.SCHEDULED -> CronTriggerSpec(
                    (spec["cronExpression"] as? JsonPrimitive)?.content
                        ?: throw IllegalArgumentException("missing field: cronExpression"),
                    (spec["timezone"] as? JsonPrimitive)?.content ?: "UTC",
                )
                // path is required for a webhook trigger, while secret may be left out.
                TriggerType.WEBHOOK -> WebhookTrigger(
                    (spec["path"] as? JsonPrimitive)?.content
                        ?: throw IllegalArgumentException("missing field: path"),
                    (spec["secret"] as? JsonPrimitive)?.content ?: "",
                )
                // An MCP event trigger requires both the server id and the event name.
                TriggerType.MCP_EVENT -> McpEventSpec(
                    (spec["mcpServerId"] as? JsonPrimitive)?.content
                        ?: throw IllegalArgumentException("missing field: mcpServerId"),
                    (spec["eventName"] as? JsonPrimitive)?.content
                        ?: throw IllegalArgumentException("missing field: eventName"),
                )
            }
        }

        /**
         * An error result carries empty text content and puts the message in error; successResult
         * below does the opposite and leaves error null.
         */
        fun errorResult(tool: AITool, message: String) =
            ToolResult(toolName = tool.name, success = false, result = TextContent(""), error = message)

        fun successResult(tool: AITool, message: String) =
            ToolResult(toolName = tool.name, success = true, result = TextContent(message), error = null)

    }
}
