// The name ScheduleDialogsKt is the object of the bot form's labels (ScheduleDialogLabels.kt).
@file:JvmName("ScheduleDialogFunctions")

package com.cylaria.ui.features.tasks

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.approvals.ApprovalRequest
import com.cylaria.core.approvals.ApprovalStore
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotKind
import com.cylaria.core.bots.BotStore
import com.cylaria.core.bots.TriggerSpec
import com.cylaria.core.bots.TriggerType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

/** How often a scheduled bot fires: the bot form's Daily, Weekdays, Weekly and Once chips. */
enum class ScheduleRepeat { DAILY, WEEKDAYS, WEEKLY, ONCE }

/** The schedule kind under the name the save action uses. */
typealias SaveBotContinuation = ScheduleRepeat

/** The schedule kind under the name the form's chip actions use. */
typealias ScheduleType = ScheduleRepeat

/**
 * The 5-field cron (minute hour day-of-month month day-of-week, 1=Mon..7=Sun) for a schedule:
 * WEEKDAYS fires Monday to Friday, WEEKLY on [dayOfWeek] (1=Mon..7=Sun, the form's day chips),
 * ONCE on [dateMillis]'s day.
 */
fun buildCronExpression(schedule: ScheduleRepeat, hour: Int, minute: Int, dateMillis: Long, dayOfWeek: Int): String {
    val date = Calendar.getInstance().apply { timeInMillis = dateMillis }
    return when (schedule) {
        ScheduleRepeat.DAILY -> "$minute $hour * * *"
        ScheduleRepeat.WEEKDAYS -> "$minute $hour * * 1-5"
        ScheduleRepeat.WEEKLY -> "$minute $hour * * $dayOfWeek"
        ScheduleRepeat.ONCE -> "$minute $hour ${date.get(Calendar.DAY_OF_MONTH)} ${date.get(Calendar.MONTH) + 1} *"
    }
}

/** The schedule a stored cron expression of [buildCronExpression] stands for. */
fun scheduleOf(cronFields: List<String>): ScheduleRepeat {
    val dayOfWeek = cronFields.getOrNull(4) ?: "*"
    return when {
        dayOfWeek == "1-5" -> ScheduleRepeat.WEEKDAYS
        dayOfWeek.toIntOrNull() != null -> ScheduleRepeat.WEEKLY
        cronFields.getOrNull(2)?.toIntOrNull() != null -> ScheduleRepeat.ONCE
        else -> ScheduleRepeat.DAILY
    }
}

/** A row of chips, one per value with its label, the selected one marked. */
@Composable
private fun <T> ChoiceRow(choices: List<Pair<T, @Composable () -> Unit>>, selected: T, onSelect: (T) -> Unit) {
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        for ((value, label) in choices) {
            FilterChip(selected = value == selected, onClick = { onSelect(value) }, label = label)
        }
    }
}

/**
 * Creates a bot ([bot] null) or edits [bot]: name, prompt, agent, and the trigger with its fields,
 * labelled as the bot form (ScheduleDialogsKt). Save checks the fields and stores
 * the bot through [SaveBotAction]; the dialog closes once saved.
 */
@Composable
fun BotScheduleDialog(bot: Bot?, onDismiss: () -> Unit, onSaved: (Bot) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { BotStore.get(context) }
    val schedule = bot?.triggerSpec as? TriggerSpec.Schedule
    val cronFields = schedule?.cronExpression?.trim()?.split(Regex("\\s+")).orEmpty()
    val hourState = remember { mutableIntStateOf(cronFields.getOrNull(1)?.toIntOrNull() ?: 9) }
    val minuteState = remember { mutableIntStateOf(cronFields.getOrNull(0)?.toIntOrNull() ?: 0) }
    // 1=Mon..7=Sun, the weekday of a WEEKLY schedule; today's weekday for a new bot.
    val dayOfWeekState = remember {
        mutableIntStateOf(cronFields.getOrNull(4)?.toIntOrNull() ?: ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1))
    }
    // A one-time schedule keeps its stored day and month, in the year that day next comes; else today.
    val dateState = remember {
        val today = Calendar.getInstance()
        mutableLongStateOf((today.clone() as Calendar).apply {
            if (schedule != null && scheduleOf(cronFields) == ScheduleRepeat.ONCE) {
                cronFields.getOrNull(3)?.toIntOrNull()?.let { set(Calendar.MONTH, it - 1) }
                cronFields.getOrNull(2)?.toIntOrNull()?.let { set(Calendar.DAY_OF_MONTH, it) }
                if (before(today)) add(Calendar.YEAR, 1)
            }
        }.timeInMillis)
    }
    val nameState = remember { mutableStateOf(bot?.name ?: "") }
    val errorState = remember { mutableStateOf<String?>(null) }
    val promptState = remember { mutableStateOf(bot?.prompt ?: "") }
    val triggerState = remember { mutableStateOf(bot?.triggerType ?: TriggerType.MANUAL) }
    val scheduleState = remember { mutableStateOf(if (schedule != null) scheduleOf(cronFields) else ScheduleRepeat.DAILY) }
    val webhook = bot?.triggerSpec as? TriggerSpec.Webhook
    val pathState = remember { mutableStateOf(webhook?.path ?: "") }
    val secretState = remember { mutableStateOf(webhook?.secret ?: "") }
    val event = bot?.triggerSpec as? TriggerSpec.McpEvent
    val serverIdState = remember { mutableStateOf(event?.mcpServerId ?: "") }
    val eventNameState = remember { mutableStateOf(event?.eventName ?: "") }
    val agentState = remember { mutableStateOf(bot?.agentType ?: BotKind.AI_CHAT) }
    val savingState = remember { mutableStateOf(false) }
    val timeZoneId = schedule?.timezone ?: TimeZone.getDefault().id
    // The save action's interval is the weekday the WEEKLY chips pick.
    val saveAction = SaveBotAction(
        context, hourState, minuteState, dayOfWeekState, dateState, nameState, errorState, promptState,
        triggerState, scheduleState, pathState, secretState, serverIdState, eventNameState, agentState,
        savingState, bot, repository, timeZoneId, scope, onDismiss, onSaved, bot != null,
    )
    val dateFormat = remember { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
    val dateText = remember { mutableStateOf(dateFormat.format(Date(dateState.longValue))) }
    val labels = ScheduleDialogsKt

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { if (bot == null) TaskUiComposables(23)() else Text("Edit bot") },
        text = {
            Column(
                Modifier.fillMaxWidth().heightIn(max = 480.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedTextField(nameState.value, { nameState.value = it }, label = labels.nameLabel, placeholder = labels.namePlaceholder, singleLine = true)
                OutlinedTextField(promptState.value, { promptState.value = it }, label = labels.promptLabel, placeholder = labels.promptPlaceholder, minLines = 2)
                ChoiceRow(listOf(BotKind.AI_CHAT to labels.aiChatChipLabel, BotKind.OVERLAY to labels.overlayChipLabel), agentState.value) { agentState.value = it }
                ChoiceRow(
                    listOf(
                        TriggerType.MANUAL to labels.manualChipLabel, TriggerType.SCHEDULED to labels.scheduledChipLabel,
                        TriggerType.WEBHOOK to labels.webhookChipLabel, TriggerType.MCP_EVENT to labels.mcpEventChipLabel,
                    ),
                    triggerState.value,
                ) { triggerState.value = it }
                when (labels.triggerTypeOf(triggerState)) {
                    TriggerType.SCHEDULED -> {
                        ChoiceRow(
                            listOf(
                                ScheduleRepeat.DAILY to labels.dailyChipLabel, ScheduleRepeat.WEEKDAYS to labels.weekdaysChipLabel,
                                ScheduleRepeat.WEEKLY to labels.weeklyChipLabel, ScheduleRepeat.ONCE to labels.onceChipLabel,
                            ),
                            scheduleState.value,
                        ) { scheduleState.value = it }
                        if (labels.repeatOf(scheduleState) == ScheduleRepeat.WEEKLY) {
                            ChoiceRow(
                                listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").mapIndexed { i, day -> (i + 1) to @Composable { Text(day) } },
                                dayOfWeekState.intValue,
                            ) { dayOfWeekState.intValue = it }
                        }
                        if (labels.repeatOf(scheduleState) == ScheduleRepeat.ONCE) {
                            OutlinedTextField(dateText.value, {
                                dateText.value = it
                                runCatching { dateFormat.parse(it) }.getOrNull()?.let { d -> dateState.longValue = d.time }
                            }, label = { Text("Date (yyyy-MM-dd)") }, singleLine = true)
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            OutlinedTextField("${hourState.intValue}", { v -> v.toIntOrNull()?.takeIf { it in 0..23 }?.let { hourState.intValue = it } },
                                label = { Text("Hour") }, singleLine = true, modifier = Modifier.weight(1f),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                            OutlinedTextField("${minuteState.intValue}", { v -> v.toIntOrNull()?.takeIf { it in 0..59 }?.let { minuteState.intValue = it } },
                                label = { Text("Minute") }, singleLine = true, modifier = Modifier.weight(1f),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                        }
                        Text(
                            "Timezone: $timeZoneId  \u2022  " + labels.describeNextRun(
                                labels.repeatOf(scheduleState), labels.hourOf(hourState), labels.minuteOf(minuteState),
                                dateState.longValue, dayOfWeekState.intValue,
                            ),
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    TriggerType.WEBHOOK -> {
                        OutlinedTextField(pathState.value, { pathState.value = it }, label = labels.webhookUrlLabel,
                            placeholder = labels.webhookUrlPlaceholder, supportingText = labels.webhookUrlSupportingText, singleLine = true)
                        OutlinedTextField(secretState.value, { secretState.value = it }, label = labels.webhookSecretLabel,
                            placeholder = labels.webhookSecretPlaceholder, singleLine = true)
                    }
                    TriggerType.MCP_EVENT -> {
                        OutlinedTextField(eventNameState.value, { eventNameState.value = it }, label = labels.mcpEventLabel,
                            placeholder = labels.mcpEventPlaceholder, supportingText = labels.mcpEventSupportingText, singleLine = true)
                        OutlinedTextField(serverIdState.value, { serverIdState.value = it }, label = labels.mcpServerLabel,
                            placeholder = labels.mcpServerPlaceholder, singleLine = true)
                    }
                    TriggerType.MANUAL -> Unit
                }
                errorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        // The button is enabled only while no save is running.
        confirmButton = { TextButton(onClick = saveAction, enabled = !savingState.value) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/**
 * Answers [approval]: the typed response (or "Approved"/"Denied") is recorded and a follow-up run
 * carries it back to the agent; the dialog closes when that is done.
 */
@Composable
fun ApprovalDialog(approval: ApprovalRequest, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val response = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    fun submit(fallback: String) {
        if (response.value.isBlank()) response.value = fallback
        saving.value = true
        error.value = ""
        scope.launch {
            SubmitApprovalResponseAction(
                approval, ApprovalStore.get(context), AgentRunRepository.getInstance(context), context,
                onDismiss, response, error, saving,
            )(this)
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Approval requested") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(approval.question)
                OutlinedTextField(response.value, { response.value = it }, label = { Text("Response") })
                if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = { TextButton(onClick = { submit("Approved") }, enabled = !saving.value) { Text("Approve") } },
        dismissButton = { TextButton(onClick = { submit("Denied") }, enabled = !saving.value) { Text("Deny") } },
    )
}

/** One run in detail: status, times, task, transcript and answer; its conversation opens in chat. */
@Composable
fun RunDetailSheet(runId: String, bot: Bot?, onDismiss: () -> Unit, onOpenConversation: (String) -> Unit) {
    val context = LocalContext.current
    val run = remember(runId) { mutableStateOf<AgentRun?>(null) }
    val loading = remember(runId) { mutableStateOf(true) }
    LaunchedEffect(runId) { RunLoader(AgentRunRepository.getInstance(context), runId, run, loading) }
    val timeFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(bot?.name ?: "Run") },
        text = {
            val r = run.value
            Column(
                Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                when {
                    loading.value -> Text("Loading…")
                    r == null -> Text("Run not found")
                    else -> {
                        RunStatusChip(r.status)
                        Text("Started " + timeFormat.format(Date(r.startedAt)), style = MaterialTheme.typography.labelSmall)
                        r.endedAt?.let { Text("Ended " + timeFormat.format(Date(it)), style = MaterialTheme.typography.labelSmall) }
                        Text(r.initialMessage, style = MaterialTheme.typography.bodyMedium)
                        for (entry in r.transcript) {
                            Text(entry.role + ": " + entry.content, style = MaterialTheme.typography.bodySmall)
                        }
                        r.finalMessage?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                    }
                }
            }
        },
        confirmButton = {
            run.value?.let { r ->
                TextButton(onClick = { onDismiss(); onOpenConversation(r.chatId) }) { Text("Open conversation") }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Close") } },
    )
}
