/*
 * Handles a save click on a bot form: it reads the form's state holders, validates them in a fixed
 * order and, if all checks pass, builds a Bot and saves it on a coroutine. Validation stops at the
 * first failure, writes one message into errorState and launches nothing, and name and prompt are
 * checked before any trigger field. The trigger type decides which fields matter: manual needs
 * none, scheduled builds a cron expression and checks that it resolves, webhook needs a path and
 * secret, and MCP event needs a server id and event name.
 */
package com.cylaria.ui.features.tasks

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotKind
import com.cylaria.core.bots.BotStore
import com.cylaria.core.bots.BotSealedBase
import com.cylaria.core.bots.CreatedBy
import com.cylaria.core.bots.CronTriggerSpec
import com.cylaria.core.bots.McpEventSpec
import com.cylaria.core.bots.NoneState
import com.cylaria.core.bots.TriggerType
import com.cylaria.core.bots.WebhookTrigger
import app.support.nextCronTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Save button click handler — validates the fields, builds the bot and launches the save.
 */
class SaveBotAction(
    val context: Context,
    val hourState: MutableIntState,
    val minuteState: MutableIntState,
    val intervalState: MutableIntState,
    val dateState: MutableLongState,
    val nameState: MutableState<String>,
    val errorState: MutableState<String?>,
    val promptState: MutableState<String>,
    val triggerState: MutableState<TriggerType>,
    val scheduleState: MutableState<SaveBotContinuation>,
    val pathState: MutableState<String>,
    val secretState: MutableState<String>,
    val serverIdState: MutableState<String>,
    val eventNameState: MutableState<String>,
    val agentState: MutableState<BotKind>,
    val savingState: MutableState<Boolean>,
    val existingBot: Bot?,
    val repository: BotStore,
    val timeZoneId: String,
    val scope: CoroutineScope,
    val onDone: () -> Unit,
    val onSave: (Bot) -> Unit,
    val enabled: Boolean
) : () -> Unit {
    /**
     * Every failing branch sets errorState and yields null, so result is null exactly when some
     * check failed, and the guard after the when relies on this.
     */
    override fun invoke() {
        val result: Bot? = when {
            // isBlank treats empty and whitespace-only input alike, so a name of "   " is rejected
            // here, while a name that passes is trimmed later when the Bot is built.
            nameState.value.isBlank() -> {
                errorState.value = "Name is required"; null
            }

            promptState.value.isBlank() -> {
                errorState.value = "Prompt is required"; null
            }

            else -> {
                // A null triggerSpec means a trigger check failed and its message is already in
                // errorState, so the let below builds no Bot.
                val triggerSpec: BotSealedBase? = when (triggerState.value) {
                    TriggerType.MANUAL -> NoneState

                    // Hour, minute, date and interval are all passed whatever the schedule choice,
                    // and buildCronExpression decides which of them to use.
                    TriggerType.SCHEDULED -> {
                        val cron = buildCronExpression(
                            scheduleState.value,
                            hourState.intValue,
                            minuteState.intValue,
                            dateState.longValue,
                            intervalState.intValue,
                        )

                        // Cross-check that the built cron actually resolves to a next fire time
                        // under the bot's time zone, falling back to the device zone.
                        val tz = runCatching { java.util.TimeZone.getTimeZone(timeZoneId) }
                            .getOrNull() ?: java.util.TimeZone.getDefault()
                        // TimeZone.getTimeZone returns GMT for an unknown id instead of throwing,
                        // so the device-zone fallback applies only if the lookup throws. A null
                        // next time from nextCronTime, counted from the current moment, blocks the
                        // save with a schedule error.
                        val nextOpt = nextCronTime(cron, tz, System.currentTimeMillis())
                        if (nextOpt == null) {
                            errorState.value =
                                "Schedule could not be resolved — try a different date/time"
                            null
                        } else {
                            // A one-time schedule must point to a moment in the future.
                            val isPastOnce = when (scheduleState.value) {
                                SaveBotContinuation.ONCE -> {
                                    // The date comes from dateState and the time from the hour and
                                    // minute pickers. Seconds and milliseconds are set to zero, so
                                    // a time equal to now counts as past. For example, at 14:30:20
                                    // a pick of 14:30 gives 14:30:00, which is rejected.
                                    // The day is read in the device zone, as buildCronExpression reads it.
                                    val day = java.util.Calendar.getInstance().apply { timeInMillis = dateState.longValue }
                                    // The picked hour and minute are set in tz, not the device
                                    // zone, so the same pick becomes a different instant whenever
                                    // the bot's zone differs from the device's.
                                    val dateCal = java.util.Calendar.getInstance(tz).apply {
                                        set(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
                                        set(java.util.Calendar.HOUR_OF_DAY, hourState.intValue)
                                        set(java.util.Calendar.MINUTE, minuteState.intValue)
                                        set(java.util.Calendar.SECOND, 0)
                                        set(java.util.Calendar.MILLISECOND, 0)
                                    }
                                    dateCal.timeInMillis <= System.currentTimeMillis()
                                }
                                else -> false
                            }
                            // Only a ONCE schedule can be flagged here, because recurring
                            // schedules always get false and go straight on to CronTriggerSpec.
                            if (isPastOnce) {
                                errorState.value =
                                    "Date/time must be in the future for a one-time schedule"
                                null
                            } else {
                                // The spec stores the raw timeZoneId rather than the resolved tz,
                                // so a fallback made during validation is not recorded in the bot.
                                CronTriggerSpec(cron, timeZoneId)
                            }
                        }
                    }

                    // The checks run in order (blank path, leading slash, blank secret), so an
                    // empty path reports that it is required rather than the slash rule. A path of
                    // "my-bot" fails the slash check, while "/my-bot" passes.
                    TriggerType.WEBHOOK -> {
                        when {
                            pathState.value.isBlank() -> {
                                errorState.value = "Path is required for WEBHOOK"; null
                            }

                            !pathState.value.startsWith("/") -> {
                                errorState.value =
                                    "Path must start with '/' (e.g. /my-bot)"
                                null
                            }

                            secretState.value.isBlank() -> {
                                errorState.value =
                                    "Secret is required for WEBHOOK"
                                null
                            }

                            else -> WebhookTrigger(
                                pathState.value,
                                secretState.value,
                            )
                        }
                    }

                    // The server id is checked first, so when both fields are blank only the
                    // server id message is shown.
                    TriggerType.MCP_EVENT -> {
                        when {
                            serverIdState.value.isBlank() -> {
                                errorState.value =
                                    "Server id is required for MCP_EVENT"
                                null
                            }

                            eventNameState.value.isBlank() -> {
                                errorState.value =
                                    "Event name is required for MCP_EVENT"
                                null
                            }

                            else -> McpEventSpec(
                                serverIdState.value,
                                eventNameState.value,
                            )
                        }
                    }
                }
                // An edit keeps the existing id, creator, status, run times and createdAt. A
                // new bot gets a random UUID, CreatedBy.USER, DORMANT and the current
                // time. Name and prompt are trimmed, but the path and secret are kept exactly as
                // typed.
                triggerSpec?.let { spec ->
                    Bot(
                        id = existingBot?.id ?: UUID.randomUUID().toString(),
                        name = nameState.value.trim(),
                        prompt = promptState.value.trim(),
                        agentType = agentState.value,
                        triggerType = triggerState.value,
                        triggerSpec = spec,
                        createdBy = existingBot?.createdBy ?: CreatedBy.USER,
                        status = existingBot?.status ?: AgentRunStatus.DORMANT,
                        lastRunAt = existingBot?.lastRunAt,
                        nextRunAt = existingBot?.nextRunAt,
                        createdAt = existingBot?.createdAt ?: System.currentTimeMillis(),
                    )
                }
            }
        }
        // Only a fully built Bot gets past here, and on any failure the error set above stays
        // visible and nothing is launched.
        if (result != null) {
            // Raising savingState and clearing any message left from an earlier failed attempt
            // happen before the launch, and the same two holders are passed into saveBotCoroutine.
            savingState.value = true
            errorState.value = null
            // The lambda only captures values, and nothing runs until launch. The enabled flag,
            // existingBot, onSave and onDone are handed to saveBotCoroutine unchanged, and none of
            // the callbacks is called directly here.
            val saveBot: suspend CoroutineScope.() -> Unit = { saveBotCoroutine(
                enabled,
                existingBot,
                context,
                result,
                repository,
                onSave,
                onDone,
                errorState,
                savingState,
            ) }
            // launch returns at once, so invoke finishes before the save does, and any later
            // result or error reaches the form only through what saveBotCoroutine does with the
            // holders and callbacks.
            scope.launch(block = saveBot)
        }
    }
}
