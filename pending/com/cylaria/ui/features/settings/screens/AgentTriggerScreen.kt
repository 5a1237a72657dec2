/*
 * Builds two Compose pieces of an agent trigger settings screen: a column of three full-width
 * action buttons, and a vertically scrolling form whose fields edit state objects the caller owns
 * and passes in. Apart from scroll positions and one remembered date formatter, nothing here
 * creates state. Every edit goes through a callback object built inside remember and handed the
 * target state, the shared error state and an integer argument. The selected trigger type decides
 * whether the schedule, webhook or MCP event section is shown. Inside the schedule section, the
 * repeat mode picks the day chips, the date and time buttons and the summary text. The date and
 * time buttons only pass their show-picker states to a callback, and no picker is composed here.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.auth.AuthStateAction
import com.cylaria.core.bots.BotKind
import com.cylaria.core.bots.TriggerType
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.terminal.ui.FormFieldUpdater
import com.cylaria.ui.features.chat.components.ValueSetAction
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceActionLauncher
import com.cylaria.ui.features.settings.sections.FlagToggleAction
import com.cylaria.ui.features.tasks.InputCallback
import com.cylaria.ui.features.tasks.ScheduleDialogsKt
import com.cylaria.ui.features.tasks.ScheduleRepeat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Most parameters are typed MutableState<*> because this function never reads them; it only
 * forwards them to three action objects. titleState is the one exception, and its current value is
 * shown as the caption, so changing it recomposes the header.
 */
@Composable
internal fun AgentTriggerActions(
    titleState: MutableState<String>,
    scope: CoroutineScope,
    api: CharacterCardManager,
    context: Context,
    prefs: PreferencesManager,
    errorState: MutableState<*>,
    loadingState: MutableState<*>,
    resultState: MutableState<*>,
    authInputState: MutableState<*>,
    authSecretState: MutableState<*>,
    authTargetState: MutableState<*>,
    resetFieldA: MutableState<*>,
    resetFieldB: MutableState<*>,
    resetFieldC: MutableState<*>,
    resetFieldD: MutableState<*>,
    resetFieldE: MutableState<*>,
    selectionState: MutableState<*>,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
                text = titleState.value,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
        )

        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(
                    onClick =
                            remember(scope, api, context) {
                                // The remember keys are only scope, api and context, so the action
                                // object is rebuilt only when one of those changes. The state
                                // objects it captured on first composition stay in use even if the
                                // caller later passes different ones.
                                AuthStateAction(
                                        scope,
                                        errorState,
                                        loadingState,
                                        resultState,
                                        api,
                                        context,
                                        authInputState,
                                        authSecretState,
                                        authTargetState
                                )
                            },
                    modifier = Modifier.fillMaxWidth(),
                    content = SettingsScreenLambdas.authActionContent
            )

            OutlinedButton(
                    onClick =
                            remember(scope, api, prefs, context) {
                                // Built the same way as the first action, with prefs added both as
                                // an argument and as a remember key. Here prefs sits between
                                // authInputState and authSecretState, unlike the argument order
                                // for AuthStateAction, so any reordering must follow this
                                // constructor's own parameter order.
                                WorkspaceActionLauncher(
                                        scope,
                                        errorState,
                                        loadingState,
                                        resultState,
                                        api,
                                        context,
                                        authInputState,
                                        prefs,
                                        authSecretState,
                                        authTargetState
                                )
                            },
                    modifier = Modifier.fillMaxWidth(),
                    content = SettingsScreenLambdas.workspaceActionContent
            )

            OutlinedButton(
                    onClick =
                            remember {
                                // This remember has no keys, so the reset action is built once for
                                // this call site and keeps the states from the first composition.
                                // It receives the five reset fields plus authInputState,
                                // resultState and selectionState, with a trailing literal 0.
                                QrFormResetAction(
                                        errorState,
                                        resetFieldA,
                                        resetFieldB,
                                        resetFieldC,
                                        resetFieldD,
                                        resetFieldE,
                                        authInputState,
                                        resultState,
                                        selectionState,
                                        0
                                )
                            },
                    modifier = Modifier.fillMaxWidth(),
                    content = SettingsScreenLambdas.resetActionContent
            )
        }
    }
}

/**
 * Every field and chip writes back through the caller's states, so this composable holds no form
 * data of its own. The same errorState goes to every callback, and the bottom of the form shows it
 * whenever it is non-null.
 */
@Composable
internal fun AgentTriggerForm(
    timezoneId: String,
    nameState: MutableState<String>,
    errorState: MutableState<String?>,
    promptState: MutableState<String>,
    agentTypeState: MutableState<BotKind>,
    triggerTypeState: MutableState<TriggerType>,
    repeatState: MutableState<ScheduleRepeat>,
    dayOfWeekState: MutableIntState,
    showDatePickerState: MutableState<Boolean>,
    dateState: MutableLongState,
    hourState: MutableIntState,
    minuteState: MutableIntState,
    showTimePickerState: MutableState<Boolean>,
    webhookUrlState: MutableState<String>,
    webhookSecretState: MutableState<String>,
    mcpEventState: MutableState<String>,
    mcpServerState: MutableState<String>,
) {
    // Padding is applied after verticalScroll, so the 4dp top gap sits inside the scrolled content
    // and scrolls away with it. The scroll also lets the conditional sections grow the column past
    // the screen without clipping.
    Column(
            modifier =
                    Modifier.fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(top = 4.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The change handler is remembered without keys, so it always writes to the nameState
        // object from the first composition; singleLine keeps the name to one line.
        OutlinedTextField(
                value = nameState.value,
                onValueChange = remember { FormFieldUpdater(nameState, errorState, 27) },
                modifier = Modifier.fillMaxWidth(),
                label = ScheduleDialogsKt.nameLabel,
                placeholder = ScheduleDialogsKt.namePlaceholder,
                singleLine = true
        )

        // The prompt box opens three lines tall and grows with its text up to eight lines, after
        // which it scrolls inside the field.
        OutlinedTextField(
                value = promptState.value,
                onValueChange = remember { FormFieldUpdater(promptState, errorState, 28) },
                modifier = Modifier.fillMaxWidth(),
                label = ScheduleDialogsKt.promptLabel,
                placeholder = ScheduleDialogsKt.promptPlaceholder,
                maxLines = 8,
                minLines = 3
        )

        // Agent type selector
        Text(
                text = "Agent Type",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
        )
        // The two agent chips behave as a radio pair. Each is selected only when agentTypeState
        // equals its BotKind, and clicking one hands agentTypeState to a SettingsChoiceAction with
        // argument 6 or 7.
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            FilterChip(
                    selected = agentTypeState.value == BotKind.AI_CHAT,
                    onClick = remember { SettingsChoiceAction(agentTypeState, errorState, 6) },
                    label = ScheduleDialogsKt.aiChatChipLabel
            )
            FilterChip(
                    selected = agentTypeState.value == BotKind.OVERLAY,
                    onClick = remember { SettingsChoiceAction(agentTypeState, errorState, 7) },
                    label = ScheduleDialogsKt.overlayChipLabel
            )
        }
        // The help line depends on agentTypeState alone: any value other than OVERLAY gets the AI
        // Chat description.
        Text(
                text =
                        if (agentTypeState.value == BotKind.OVERLAY)
                                "Runs through the overlay agent (home/power long-press): UI automation, on-screen explanations, dynamic island, cursor pointer + shape highlighter, TTS."
                        else "Standard text agent in the AI Chat page.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
        )

        // Trigger type selector
        Text(
                text = "Trigger",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
        )
        // The four trigger chips may not fit the width, so the row scrolls horizontally instead of
        // wrapping. Selection compares triggerTypeState.value with each TriggerType, and the click
        // arguments run 8 through 11.
        Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            FilterChip(
                    selected = triggerTypeState.value == TriggerType.MANUAL,
                    onClick = remember { SettingsChoiceAction(triggerTypeState, errorState, 8) },
                    label = ScheduleDialogsKt.manualChipLabel
            )
            FilterChip(
                    selected = triggerTypeState.value == TriggerType.SCHEDULED,
                    onClick = remember { SettingsChoiceAction(triggerTypeState, errorState, 9) },
                    label = ScheduleDialogsKt.scheduledChipLabel
            )
            FilterChip(
                    selected = triggerTypeState.value == TriggerType.WEBHOOK,
                    onClick = remember { SettingsChoiceAction(triggerTypeState, errorState, 10) },
                    label = ScheduleDialogsKt.webhookChipLabel
            )
            FilterChip(
                    selected = triggerTypeState.value == TriggerType.MCP_EVENT,
                    onClick = remember { SettingsChoiceAction(triggerTypeState, errorState, 11) },
                    label = ScheduleDialogsKt.mcpEventChipLabel
            )
        }

        // Schedule configuration
        if (triggerTypeState.value == TriggerType.SCHEDULED) {
            // This section tests triggerTypeState.value directly, while the webhook and MCP
            // sections below go through ScheduleDialogsKt.triggerTypeOf. A change to how the
            // trigger type is read has to be made in both places.
            Text(
                    text = "Schedule",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium
            )
            Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Repeat chips read the mode through ScheduleDialogsKt.repeatOf rather than
                // repeatState.value. In chip order Daily, Weekdays, Weekly, Once, the arguments
                // passed are 12, 13, 4 and 5, so they do not follow chip position.
                FilterChip(
                        selected = ScheduleDialogsKt.repeatOf(repeatState) == ScheduleRepeat.DAILY,
                        onClick = remember { SettingsChoiceAction(repeatState, errorState, 12) },
                        label = ScheduleDialogsKt.dailyChipLabel
                )
                FilterChip(
                        selected = ScheduleDialogsKt.repeatOf(repeatState) == ScheduleRepeat.WEEKDAYS,
                        onClick = remember { SettingsChoiceAction(repeatState, errorState, 13) },
                        label = ScheduleDialogsKt.weekdaysChipLabel
                )
                FilterChip(
                        selected = ScheduleDialogsKt.repeatOf(repeatState) == ScheduleRepeat.WEEKLY,
                        onClick = remember { SettingsChoiceAction(repeatState, errorState, 4) },
                        label = ScheduleDialogsKt.weeklyChipLabel
                )
                FilterChip(
                        selected = ScheduleDialogsKt.repeatOf(repeatState) == ScheduleRepeat.ONCE,
                        onClick = remember { SettingsChoiceAction(repeatState, errorState, 5) },
                        label = ScheduleDialogsKt.onceChipLabel
                )
            }

            // Day-of-week chips, 1 = Monday .. 7 = Sunday
            if (ScheduleDialogsKt.repeatOf(repeatState) == ScheduleRepeat.WEEKLY) {
                // Shown only in WEEKLY mode. Each chip writes its number into dayOfWeekState, and
                // the WEEKLY summary below uses that same number as an index into its day-name
                // list, so both tables must keep one numbering.
                Row(
                        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    for ((day, dayLabel) in
                            listOf(
                                    1 to "Mon",
                                    2 to "Tue",
                                    3 to "Wed",
                                    4 to "Thu",
                                    5 to "Fri",
                                    6 to "Sat",
                                    7 to "Sun"
                            )) {
                        FilterChip(
                                selected = dayOfWeekState.intValue == day,
                                onClick =
                                        remember(day) {
                                            // remember is keyed on day, so each loop pass keeps a
                                            // ValueSetAction carrying its own day. Without the
                                            // key, remember slots are positional, and a reordered
                                            // list would reuse the previous callback at that
                                            // position and set the wrong day.
                                            ValueSetAction(dayOfWeekState, day, errorState, 1)
                                        },
                                label = { Text(dayLabel) }
                        )
                    }
                }
            }

            // Created once, so it keeps the default locale from first composition; it also formats
            // in the default timezone. It gives an abbreviated month, an unpadded day and a
            // four-digit year, and only the ONCE date button uses it.
            val format = remember { SimpleDateFormat("MMM d, yyyy", Locale.getDefault()) }

            if (ScheduleDialogsKt.repeatOf(repeatState) == ScheduleRepeat.ONCE) {
                Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // In ONCE mode the date and time buttons share the row with weight 1f each, so
                    // they split the width equally. The date button treats dateState as epoch
                    // milliseconds.
                    OutlinedButton(
                            onClick = remember { FlagToggleAction(showDatePickerState, 15) },
                            modifier = Modifier.weight(1f)
                    ) { Text(format.format(Date(dateState.longValue))) }

                    // The label is recomputed on every recomposition from hour and minute read
                    // through ScheduleDialogsKt, so it follows those states without any remember.
                    val timeLabel =
                            formatTime12h(
                                    ScheduleDialogsKt.hourOf(hourState),
                                    ScheduleDialogsKt.minuteOf(minuteState)
                            )
                    OutlinedButton(
                            onClick = remember { FlagToggleAction(showTimePickerState, 16) },
                            modifier = Modifier.weight(1f)
                    ) { Text(timeLabel) }
                }
            } else {
                // For DAILY, WEEKDAYS and WEEKLY only a time is chosen, so a single full-width
                // time button replaces the date and time pair. It passes 17, where the ONCE time
                // button passes 16.
                val timeLabel =
                        formatTime12h(
                                ScheduleDialogsKt.hourOf(hourState),
                                ScheduleDialogsKt.minuteOf(minuteState)
                        )
                OutlinedButton(
                        onClick = remember { FlagToggleAction(showTimePickerState, 17) },
                        modifier = Modifier.fillMaxWidth()
                ) { Text(timeLabel) }
            }

            // Human-readable schedule summary
            val repeat = ScheduleDialogsKt.repeatOf(repeatState)
            val hour = ScheduleDialogsKt.hourOf(hourState)
            val minute = ScheduleDialogsKt.minuteOf(minuteState)
            val date = dateState.longValue
            val dayOfWeek = dayOfWeekState.intValue
            // Each recomposition reads the states once and formats the time two ways. For hour 9
            // and minute 5, time24 is 09:05 and time12 is 9:05 AM, so the DAILY line reads Daily
            // at 9:05 AM (09:05).
            val time24 = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
            val time12 = formatTime12h(hour, minute)
            val summary =
                    when (repeat) {
                        ScheduleRepeat.DAILY -> "Daily at $time12 ($time24)"
                        // Only the DAILY line adds the 24-hour form; WEEKDAYS, WEEKLY and ONCE
                        // show the 12-hour time alone.
                        ScheduleRepeat.WEEKDAYS -> "Weekdays (Mon\u2013Fri) at $time12"
                        // The name list starts with an empty entry so that dayOfWeek 1 to 7 can
                        // index it directly; for example, 3 gives Every Wednesday at 9:05 AM. A
                        // dayOfWeek of 0 yields a blank day name. Any value above 7 or below 0
                        // throws IndexOutOfBoundsException during composition.
                        ScheduleRepeat.WEEKLY ->
                                "Every " +
                                        listOf(
                                                "",
                                                "Monday",
                                                "Tuesday",
                                                "Wednesday",
                                                "Thursday",
                                                "Friday",
                                                "Saturday",
                                                "Sunday"
                                        )[dayOfWeek] +
                                        " at " +
                                        time12
                        // ONCE builds a new formatter with a weekday pattern on each recomposition
                        // instead of reusing the remembered one. Like that one, it reads dateState
                        // as epoch milliseconds in the default timezone.
                        ScheduleRepeat.ONCE ->
                                "Once on " +
                                        SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
                                                .format(Date(date)) +
                                        " at " +
                                        time12
                    }
            Text(
                    text = summary,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
            )
            // The next-run note re-reads every state through the ScheduleDialogsKt helpers instead
            // of reusing the local values above. timezoneId is only displayed, joined by a bullet,
            // and is not passed to describeNextRun.
            Text(
                    text =
                            "Timezone: " +
                                    timezoneId +
                                    "  \u2022  " +
                                    ScheduleDialogsKt.describeNextRun(
                                            ScheduleDialogsKt.repeatOf(repeatState),
                                            ScheduleDialogsKt.hourOf(hourState),
                                            ScheduleDialogsKt.minuteOf(minuteState),
                                            dateState.longValue,
                                            dayOfWeekState.intValue
                                    ),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.labelSmall
            )
        }

        // Webhook configuration
        if (ScheduleDialogsKt.triggerTypeOf(triggerTypeState) == TriggerType.WEBHOOK) {
            // Shown only for the WEBHOOK trigger. The URL field uses FormFieldUpdater like the
            // name and prompt fields, while the secret field below uses InputCallback.
            OutlinedTextField(
                    value = webhookUrlState.value,
                    onValueChange = remember { FormFieldUpdater(webhookUrlState, errorState, 29) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ScheduleDialogsKt.webhookUrlLabel,
                    placeholder = ScheduleDialogsKt.webhookUrlPlaceholder,
                    supportingText = ScheduleDialogsKt.webhookUrlSupportingText,
                    singleLine = true
            )
            // Single-line, with no visual transformation set, so the secret is drawn exactly as
            // typed.
            OutlinedTextField(
                    value = webhookSecretState.value,
                    onValueChange = remember { InputCallback(webhookSecretState, errorState, 0) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ScheduleDialogsKt.webhookSecretLabel,
                    placeholder = ScheduleDialogsKt.webhookSecretPlaceholder,
                    singleLine = true
            )
        }

        // MCP event configuration
        if (ScheduleDialogsKt.triggerTypeOf(triggerTypeState) == TriggerType.MCP_EVENT) {
            // Shown only for the MCP_EVENT trigger. The event and server fields both use
            // InputCallback, with arguments 1 and 2.
            OutlinedTextField(
                    value = mcpEventState.value,
                    onValueChange = remember { InputCallback(mcpEventState, errorState, 1) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ScheduleDialogsKt.mcpEventLabel,
                    placeholder = ScheduleDialogsKt.mcpEventPlaceholder,
                    supportingText = ScheduleDialogsKt.mcpEventSupportingText,
                    singleLine = true
            )
            OutlinedTextField(
                    value = mcpServerState.value,
                    onValueChange = remember { InputCallback(mcpServerState, errorState, 2) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ScheduleDialogsKt.mcpServerLabel,
                    placeholder = ScheduleDialogsKt.mcpServerPlaceholder,
                    singleLine = true
            )
        }

        // Error display
        if (errorState.value != null) {
            // Composition runs inside a snapshot, so the null check and the !! read in the Text
            // below see the same non-null value. The 4dp spacer adds to the column's 12dp item
            // spacing.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                    text = errorState.value!!,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// 24-hour clock values to "h:mm AM/PM"
private fun formatTime12h(hour: Int, minute: Int): String =
        when {
            // Hours 0 and 12 are special-cased because subtracting 12 would give the wrong label:
            // 0 with minute 7 gives 12:07 AM, and 12 with minute 30 gives 12:30 PM.
            hour == 0 -> "12:" + "%02d".format(minute) + " AM"
            // Hours 1 to 11 print unpadded and minutes always take two digits, so hour 7 minute 5
            // gives 7:05 AM. Hours 13 and up subtract 12, so 18:45 gives 6:45 PM. The branches
            // assume 0 to 23: a negative hour lands here as AM, and 24 gives 12 PM.
            hour < 12 -> "$hour:" + "%02d".format(minute) + " AM"
            hour == 12 -> "12:" + "%02d".format(minute) + " PM"
            else -> "${hour - 12}:" + "%02d".format(minute) + " PM"
        }
