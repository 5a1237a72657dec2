/*
 * Dispatches bot-management tool calls: each BotToolHandler is fixed to one operation by the
 * ordinal it is built with, and invoke casts its argument to AITool, reads named parameters and
 * answers with a BotTools success or error result. Create and update check agent type, media type,
 * trigger type and trigger spec in that order and return at the first failure, before saving
 * through the helpers in the bots package. After a save or removal succeeds, the handler brings
 * outside trigger registrations into line: WorkManager unique work for scheduled bots, a webhook
 * server reconcile for webhook bots, and, on update, the MCP event dispatcher. Storage calls run
 * inside runBlocking, so invoke blocks its calling thread until they finish.
 */
package com.cylaria.core.tools

import callbacks.UnaryFunction
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotKind
import com.cylaria.core.bots.BotScheduler
import com.cylaria.core.bots.BotSealedBase
import com.cylaria.core.bots.BotTools
import com.cylaria.core.bots.CreatedBy
import com.cylaria.core.bots.FetchBotLambda
import com.cylaria.core.bots.GetBotOnceCoroutine
import com.cylaria.core.bots.ListBotsLambda
import com.cylaria.core.bots.McpEventDispatcher
import com.cylaria.core.bots.RemoveBotLambda
import com.cylaria.core.bots.ResetBotLambda
import com.cylaria.core.bots.RunBotLambda
import com.cylaria.core.bots.TriggerType
import com.cylaria.core.bots.UpdateBotCoroutine
import com.cylaria.core.bots.WebhookServerManager
import com.cylaria.core.media.MediaCategory
import com.cylaria.data.model.AITool
import com.cylaria.util.AppLog
import kotlinx.coroutines.runBlocking
import androidx.work.WorkManager

/**
 * Handler for the bot management tools; [kind] selects which operation [invoke] performs
 * for the given [AITool] call.
 */
class BotToolHandler(val botTools: BotTools, kindOrdinal: Int)
    : UnaryFunction {

    /**
     * Any value outside 0 to 4 falls into the delete branch, so an ordinal of 7 deletes.
     */
    val kind = kindOrdinal  // 0=create, 1=list, 2=get, 3=trigger, 4=update, other=delete

    /**
     * A null or non-AITool argument makes the cast throw instead of producing an error result. The
     * early returns inside the branches leave invoke itself with that error result.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {

        0 -> {   // create_bot
            val tool = p1 as AITool
            val context    = botTools.context

            // Takes the first parameter with a matching name, so duplicate names resolve to the
            // first one. A missing name gives null, which the defaults below replace.
            fun p(name: String) = tool.parameters.firstOrNull { it.name == name }?.value

            val name          = p("name") ?: ""
            val prompt        = p("prompt") ?: ""
            val triggerTypeS  = p("trigger_type") ?: ""
            // The spec defaults to an empty JSON object and the agent to AI_CHAT. trigger_type has
            // no usable default: an empty value fails valueOf and returns the trigger_type error.
            val triggerSpecS  = p("trigger_spec") ?: "{}"
            val agentTypeS    = p("agent_type") ?: "AI_CHAT"
            val mediaTypeRaw  = p("media_type")?.trim() ?: ""

            // Uppercasing lets "ai_chat" match AI_CHAT. valueOf throws for unknown names, and
            // runCatching turns that into an error listing every enum name.
            val agentType = runCatching {
                BotKind.valueOf(agentTypeS.uppercase())
            }.getOrElse {
                return BotTools.errorResult(
                    tool,
                    "agent_type must be one of ${BotKind.values().joinToString { it.name }}"
                )
            }

            // Validate media_type via FileConverters; blank → null
            val normalizedMediaType: String? = if (mediaTypeRaw.isBlank()) null
                else MediaCategory.fromKey(mediaTypeRaw)?.value
                    ?: return BotTools.errorResult(
                        tool,
                        "media_type must be one of: " +
                            MediaCategory.all.joinToString { it.value }
                    )
            val triggerType = runCatching {
                TriggerType.valueOf(triggerTypeS.uppercase())
            }.getOrElse {
                return BotTools.errorResult(
                    tool,
                    "trigger_type must be one of ${TriggerType.values().joinToString { it.name }}"
                )
            }

            // The trigger type is parsed first because it decides how the spec JSON is read. Any
            // exception message from parsing is passed back to the caller.
            val spec = runCatching {
                BotTools.parseTriggerSpec(triggerType, triggerSpecS)
            }.getOrElse { return BotTools.errorResult(tool, "trigger_spec JSON is invalid: ${it.message}") }

            // Fields that are not passed here, such as id, status and nextRunAt, take their
            // defaults from Bot.
            val bot = Bot(
                name        = name,
                prompt      = prompt,
                agentType   = agentType,
                mediaType   = normalizedMediaType,
                triggerType = triggerType,
                triggerSpec = spec,
                createdBy   = CreatedBy.AGENT,
            )

            // The first lambda handles a successful save and gets the stored bot. The second
            // handles a failure, and a null exception message becomes "unknown error".
            runBlocking { RunBotLambda(botTools, bot) }.fold(
                { saved ->
                    AppLog.debug(
                        "BotTools",
                        "create_bot: created ${saved.id} (${saved.name}) agent=${saved.agentType}",
                    )
                    // The && short-circuits, so scheduleBot runs only for SCHEDULED bots. A false
                    // return only logs a warning: the bot stays saved and the call still reports
                    // success.
                    if (saved.triggerType == TriggerType.SCHEDULED && !BotScheduler.scheduleBot(context, saved)) {
                        AppLog.warn("BotTools", "create_bot: bot ${saved.id} cron unparseable; bot will not auto-fire")
                    }
                    // Reconcile runs only after the save has succeeded.
                    if (saved.triggerType == TriggerType.WEBHOOK) {
                        WebhookServerManager.get(context).reconcile()
                    }
                    BotTools.successResult(tool, "Bot created: id=${saved.id} name=${saved.name} " +
                        "trigger=${saved.triggerType} agent=${saved.agentType}")
                },
                { exception -> BotTools.errorResult(tool, exception.message ?: "unknown error") },
            )
        }

        1 -> {   // list_bots
            val tool = p1 as AITool
            val artefact = runBlocking { ListBotsLambda(botTools)() }
            // A failed listing is reported as an error, not as an empty one.
            val bots = artefact.getOrElse { return BotTools.errorResult(tool, it.message ?: "unknown error") }
            // An empty list is a success that includes a hint, not an error.
            if (bots.isEmpty()) {
                return BotTools.successResult(tool, "No bots configured. Use create_bot to add one.")
            }
            BotTools.successResult(
                tool,
                buildString {
                    // With three bots the header reads "Bots (3):", followed by one line per bot.
                    // trim drops the trailing newline left by the last appendLine.
                    appendLine("Bots (${bots.size}):")
                    for (bot in bots) {
                        appendLine(
                            "- ${bot.id}  name=\"${bot.name}\"  agent=${bot.agentType}  " +
                            "trigger=${bot.triggerType}  status=${bot.status}  " +
                            "nextRunAt=${bot.nextRunAt ?: "(none)"}",
                        )
                    }
                }.trim(),
            )
        }

        2 -> {   // get_bot
            val tool = p1 as AITool
            fun p(name: String) = tool.parameters.firstOrNull { it.name == name }?.value
            val botId = p("bot_id") ?: ""
            if (botId.isBlank()) return BotTools.errorResult(tool, "bot_id is required")

            // getOrNull folds a fetch failure and a missing bot into the same "Bot not found"
            // reply.
            val bot = runBlocking { FetchBotLambda(botTools, botId)() }.getOrNull()
            if (bot == null) return BotTools.errorResult(tool, "Bot not found: $botId")

            // A prompt longer than 200 characters is cut to its first 200 plus an ellipsis, so a
            // 250-character prompt shows as 201 characters. A prompt of exactly 200 is shown
            // whole.
            val promptPreview = if (bot.prompt.length > 200)
                bot.prompt.take(200) + "…" else bot.prompt
            // The spec is encoded with the same TOOL_SPEC serializer that update uses to rebuild a
            // spec that was not supplied.
            val specPreview = BotTools.TOOL_SPEC.encodeToString(BotSealedBase.serializer(), bot.triggerSpec)
            BotTools.successResult(
                tool,
                buildString {
                    appendLine("Bot ${bot.id}")
                    appendLine("  name=${bot.name}")
                    appendLine("  agent=${bot.agentType}")
                    appendLine("  trigger_type=${bot.triggerType}")
                    appendLine("  trigger_spec=$specPreview")
                    appendLine("  status=${bot.status}")
                    appendLine("  nextRunAt=${bot.nextRunAt ?: "(none)"}")
                    appendLine("  prompt=\"$promptPreview\"")
                }.trim(),
            )
        }

        3 -> {   // trigger_bot
            val tool = p1 as AITool
            // Triggering is delegated entirely to BotTools.triggerBot.
            botTools.triggerBot(tool)
        }

        4 -> {   // update_bot
            val tool = p1 as AITool
            val ctx = botTools.context

            fun p(name: String) = tool.parameters.firstOrNull { it.name == name }?.value

            val botId = p("bot_id") ?: ""
            if (botId.isBlank()) return BotTools.errorResult(tool, "bot_id is required")

            val existing = runBlocking { GetBotOnceCoroutine(botTools, botId)(this) }.getOrNull()
                ?: return BotTools.errorResult(tool, "Bot not found: $botId")

            // The old trigger type is kept apart because the teardown after the save has to target
            // the previous registration, not the new one.
            val oldTriggerType = existing.triggerType

            // Patch semantics: each absent field defaults to existing.
            val newName = p("name") ?: existing.name
            val newPrompt = p("prompt") ?: existing.prompt
            val newTriggerTypeS = p("trigger_type") ?: existing.triggerType.name
            // When no spec is given, the existing one is encoded back to JSON so it can go through
            // parseTriggerSpec again. If trigger_type changes without a new spec, the old spec is
            // parsed against the new type.
            val newTriggerSpecS = p("trigger_spec")
                ?: BotTools.TOOL_SPEC.encodeToString(BotSealedBase.serializer(), existing.triggerSpec)
            val newAgentTypeS = p("agent_type") ?: existing.agentType.name
            val newMediaTypeArg = p("media_type")?.trim() ?: ""

            val newAgentType = runCatching { BotKind.valueOf(newAgentTypeS.uppercase()) }.getOrElse {
                return BotTools.errorResult(tool, "agent_type must be one of ${BotKind.values().joinToString { it.name }}")
            }

            // Validate mediaType via FileConverters; blank falls back to the existing media type
            val newMediaTypeRaw: String? = newMediaTypeArg.ifBlank { existing.mediaType }
            // The result is null only when the argument is blank and the bot had no media type. A
            // stored media type is validated again through MediaCategory.
            val newMediaType: String? = if (newMediaTypeRaw == null) null
                else MediaCategory.fromKey(newMediaTypeRaw)?.value
                    ?: return BotTools.errorResult(
                        tool,
                        "media_type must be one of: " +
                            MediaCategory.all.joinToString { it.value }
                    )
            val newTriggerType = runCatching { TriggerType.valueOf(newTriggerTypeS.uppercase()) }.getOrElse {
                return BotTools.errorResult(tool, "trigger_type must be one of ${TriggerType.values().joinToString { it.name }}")
            }

            val newSpec = runCatching {
                BotTools.parseTriggerSpec(newTriggerType, newTriggerSpecS)
            }.getOrElse { return BotTools.errorResult(tool, "trigger_spec JSON is invalid: ${it.message}") }

            // Values are stored trimmed, and a name of only spaces keeps the existing name.
            // updatedAt is set to the current time on every update.
            val updated = existing.copy(
                name      = newName.trim().ifEmpty { existing.name },
                prompt    = newPrompt.trim().ifEmpty { existing.prompt },
                agentType = newAgentType,
                mediaType = newMediaType,
                triggerType = newTriggerType,
                triggerSpec = newSpec,
                updatedAt  = System.currentTimeMillis(),
            )

            runBlocking { UpdateBotCoroutine(botTools, updated)(this) }.fold(
                { saved ->
                    // Tear down the old trigger registration, then register the new one.
                    when (oldTriggerType) {
                        // The unique work name "bot-schedule-<id>" must match the one used in
                        // delete. The work is cancelled even when the new type is also SCHEDULED,
                        // and is registered again in the next when.
                        TriggerType.SCHEDULED -> {
                            WorkManager.getInstance(ctx.applicationContext)
                                .cancelUniqueWork("bot-schedule-${saved.id}")
                            AppLog.debug("BotScheduler", "Cancelled scheduled bot ${saved.id}")
                        }
                        // For a WEBHOOK-to-WEBHOOK update, reconcile runs twice, once here and
                        // once below.
                        TriggerType.WEBHOOK -> {
                            WebhookServerManager.get(ctx).reconcile()
                        }
                        else -> {}
                    }
                    when (saved.triggerType) {
                        TriggerType.SCHEDULED -> {
                            // Unlike create, a false return from scheduleBot is not logged here.
                            BotScheduler.scheduleBot(ctx, saved)
                        }
                        TriggerType.WEBHOOK -> {
                            WebhookServerManager.get(ctx).reconcile()
                        }
                        TriggerType.MCP_EVENT -> {
                            // Only the new trigger type reaches this branch. The teardown when has
                            // no case for an old MCP_EVENT type.
                            McpEventDispatcher.start()
                        }
                        else -> {}
                    }
                    AppLog.debug(
                        "BotTools",
                        "update_bot: updated ${saved.id} (${saved.name}) agent=${saved.agentType}",
                    )
                    BotTools.successResult(tool, "Bot updated: id=${saved.id} name=${saved.name} " +
                        "trigger=${saved.triggerType} agent=${saved.agentType}")
                },
                { exception -> BotTools.errorResult(tool, exception.message ?: "unknown error") },
            )
        }

        else -> {   // delete_bot
            val tool = p1 as AITool
            val ctx = botTools.context

            val botId = tool.parameters.firstOrNull { it.name == "bot_id" }?.value ?: ""
            if (botId.isBlank()) return BotTools.errorResult(tool, "bot_id is required")

            // The bot is fetched before removal so its name and trigger type are still available
            // for cleanup and the reply. A failed fetch reports not found and nothing is removed.
            val bot = runBlocking { FetchBotLambda(botTools, botId)() }.getOrNull()
                ?: return BotTools.errorResult(tool, "Bot not found: $botId")
            val botName = bot.name
            val shortId = bot.id

            // Perform the actual destructive operation.
            runBlocking { RemoveBotLambda(botTools, botId)() }.fold(
                { deleted ->
                    if (!deleted) {
                        // fold is inline, so this return exits invoke directly with the error
                        // result.
                        return BotTools.errorResult(tool, "Bot file existed but delete returned false (concurrent delete?)")
                    }
                    // Cancel any registered schedule / webhook for this bot.
                    when (bot.triggerType) {
                        TriggerType.SCHEDULED -> {
                            val workMgr = WorkManager.getInstance(ctx.applicationContext)
                            // The key must match the one used when scheduling, or the periodic
                            // work would survive the deletion.
                            workMgr.cancelUniqueWork("bot-schedule-$botId")
                            AppLog.debug("BotScheduler", "Cancelled scheduled bot $botId")
                        }
                        TriggerType.WEBHOOK -> {
                            WebhookServerManager.get(ctx).reconcile()
                        }
                        else -> {}
                    }
                    AppLog.debug("BotTools", "delete_bot: removed $shortId ($botName)")
                    // Only the bot record is removed, as the reply tells the caller.
                    BotTools.successResult(tool, "Bot deleted: id=$shortId name=$botName. Past runs remain in the timeline.")
                },
                { exception -> BotTools.errorResult(tool, exception.message ?: "unknown error") },
            )
        }
        }
    }
}
