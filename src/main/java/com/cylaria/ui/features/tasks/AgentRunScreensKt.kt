/*
 * Compose UI for a tasks tab that shows pending approvals, watches, bots and a calendar of agent
 * runs. TasksScreen owns all of the state: it holds bots, runs, approvals and watches in
 * MutableState holders and reloads them whenever a refresh counter changes. The counter advances
 * once a minute and from other sources. The same runs list is passed to DayView, WeekView,
 * MonthView or YearView, and each filters it by startedAt against a period computed from midnight
 * of today plus an offset for that mode. Nullable selection variables open the dialogs and sheets,
 * and the overloads that take a UnaryFunction wrap it in a Kotlin lambda and delegate.
 */
@file:JvmName("AgentRunScreensKt")

package com.cylaria.ui.features.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import callbacks.UnaryFunction
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.core.approvals.ApprovalRequest
import com.cylaria.core.approvals.ApprovalStore
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Orange accent used for the Watches header and highlighted watch cards. */
val iconTint = Color(0xFFF57C00)

const val initialIndex = 0

/**
 * One card per bot showing its name and its trigger type and status. Tapping the text column calls
 * onFocus. The Edit icon calls onNewConversation and the Delete icon calls onStop, which
 * TasksScreen uses to open the edit dialog and the delete confirmation. onTrigger defaults to
 * doing nothing.
 */
@Composable
fun BotPanel(
    bot: Bot,
    onFocus: () -> Unit,
    onNewConversation: () -> Unit,
    onStop: () -> Unit,
    onTrigger: () -> Unit = {},
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column the width left over, which keeps the three icon
            // buttons at the end of the row. Only this column is clickable, so the buttons never
            // also fire onFocus.
            Column(Modifier.weight(1f).clickable { onFocus() }) {
                // A null name shows as empty text rather than failing.
                Text(bot.name.orEmpty())
                Text(
                    bot.triggerType.name + " \u2022 " + bot.status.name,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Each button's label names the bot it acts on.
            IconButton(onClick = onTrigger) {
                Icon(Icons.Outlined.PlayArrow, contentDescription = "Trigger " + bot.name, tint = MaterialTheme.colorScheme.primary)
            }
            IconButton(onClick = onNewConversation) {
                Icon(Icons.Outlined.Edit, contentDescription = "Edit " + bot.name, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            IconButton(onClick = onStop) {
                Icon(Icons.Outlined.Delete, contentDescription = "Delete " + bot.name, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

/** Clickable "Bots" header that expands or collapses the bot list. */
@Composable
fun BotsSection(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "Bots",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.weight(1f))
        // The arrow points up while the list is expanded (enabled is true) and down while it is
        // collapsed.
        Icon(
            if (enabled) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
        )
    }
}

/** Runs of a single day, grouped by the hour they started in. */
@Composable
fun DayView(
    runs: List<AgentRun>,
    botsById: LinkedHashMap<String, Bot>,
    anchor: Long,
    dayOffset: Int,
    modifier: Modifier,
    onItemClick: (AgentRun) -> Unit,
) {
    // The day is a half-open interval of 86,400,000 ms counted from the anchor. With the anchor at
    // today's midnight and dayOffset -1, it runs from yesterday 00:00 up to, but not including,
    // today 00:00. A run that starts exactly at dayEnd therefore belongs to the next day.
    val dayStart = dayOffset * 86_400_000L + anchor
    val dayEnd = 86_400_000L + dayStart
    val dayRuns =
        remember(runs, dayOffset) {
            // Sorting ascending matters because groupBy keeps encounter order, so the runs inside
            // each hour below also appear in start order.
            runs.filter { dayStart <= it.startedAt && it.startedAt < dayEnd }.sortedBy { it.startedAt }
        }
    val header =
        remember(dayOffset) {
            Calendar.getInstance().timeInMillis = dayStart
            val date = SimpleDateFormat("EEEE, d MMM", Locale.getDefault()).format(Date(dayStart))
            val cal = Calendar.getInstance()
            cal.timeInMillis = dayStart
            date + "  \u2022  " + cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
        }
    val runsByHour =
        remember(dayRuns) {
            // The key is the hour of day (0–23) in the default time zone, taken from each run's
            // start time.
            dayRuns.groupBy { run ->
                val cal = Calendar.getInstance()
                cal.timeInMillis = run.startedAt
                cal.get(Calendar.HOUR_OF_DAY)
            }
        }
    Column(modifier.fillMaxWidth()) {
        Text(
            header,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // One slot per hour of the day; an hour without runs shows a dash.
        LazyColumn(Modifier.fillMaxWidth()) {
            // Exactly 24 items are created, whatever runs exist. runsByHour[hour].orEmpty() hands
            // an empty list to hours without runs. HourSlot(...) returns content that is invoked
            // here with the item scope.
            items(24) { hour ->
                HourSlot(hour, 0, botsById, runsByHour[hour].orEmpty(), onItemClick)(this)
            }
        }
    }
}

/** Month grid: weekday header plus one row per week, each day showing its runs. */
@Composable
fun MonthView(
    runs: List<AgentRun>,
    botsById: LinkedHashMap<String, Bot>,
    anchor: Long,
    monthOffset: Int,
    modifier: Modifier,
    onItemClick: (AgentRun) -> Unit,
) {
    // The day is set to 1 before the months are added, because Calendar.add clamps the day.
    // Starting from 31 January, adding one month would otherwise land on 28 or 29 February instead
    // of the 1st.
    val month =
        remember(monthOffset) {
            Calendar.getInstance().apply {
                timeInMillis = anchor
                set(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MONTH, monthOffset)
            }
        }
    val monthLabel =
        remember(monthOffset) {
            SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time)
        }
    // The number of days comes from the actual month, so it is 28 to 31, including leap
    // Februaries.
    val daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH)
    // The subtraction is wrapped into 0–6. With Monday as the locale's first day (2): a month
    // starting on Wednesday (4) gets 2 blanks, and one starting on Sunday (1) gives -1, which
    // becomes 6.
    val rawLead = month.get(Calendar.DAY_OF_WEEK) - month.firstDayOfWeek
    val leadingBlanks = if (rawLead < 0) rawLead + 7 else rawLead
    // This is the same shifted first-of-month as above, with the time of day zeroed, so it can
    // serve as the start of the filter range in milliseconds.
    val monthStart =
        remember(monthOffset) {
            Calendar.getInstance().apply {
                timeInMillis = anchor
                set(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MONTH, monthOffset)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }
    val runsByDay =
        remember(runs, monthOffset) {
            // The end is computed by adding one calendar month to monthStart, so the range fits
            // months of any length and is half-open.
            val end = Calendar.getInstance()
            end.timeInMillis = monthStart
            end.add(Calendar.MONTH, 1)
            val monthEnd = end.timeInMillis
            runs
                .filter { monthStart <= it.startedAt && it.startedAt < monthEnd }
                .groupBy { run ->
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = run.startedAt
                    // The key is the day of month, 1 to 31. The lists keep the order of runs and
                    // are not sorted here.
                    cal.get(Calendar.DAY_OF_MONTH)
                }
        }
    // Day of month to highlight; -1 when the shown month is not the current one.
    val today = remember(monthOffset) { if (monthOffset == 0) Calendar.getInstance().get(Calendar.DAY_OF_MONTH) else -1 }
    // Seven short weekday names, starting at the locale's first day of the week, so the header
    // lines up with leadingBlanks. They are computed once per composition of this view.
    val weekdayLabels =
        remember {
            val format = SimpleDateFormat("EEE", Locale.getDefault())
            val cal = Calendar.getInstance()
            cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
            (0..6).map {
                val label = format.format(cal.time)
                cal.add(Calendar.DAY_OF_WEEK, 1)
                label
            }
        }
    Column(modifier.fillMaxWidth()) {
        Text(
            monthLabel,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Row(Modifier.fillMaxWidth().padding(horizontal = 6.dp)) {
            for (weekday in weekdayLabels) {
                Text(
                    weekday,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // Rounds up to whole week rows. For example, 6 blanks + 31 days + 6 = 43, and 43 / 7 gives
        // 6 rows; 2 blanks + 30 days + 6 = 38 gives 5 rows.
        val weeks = (leadingBlanks + daysInMonth + 6) / 7
        // The month passed on is Calendar.MONTH, which counts from 0. Tapping a day opens the
        // first run in that day's list, in the order of runs. A day without runs does nothing.
        LazyColumn(
            Modifier.fillMaxWidth(),
            content =
                WeekItemsBuilder(weeks, month.get(Calendar.YEAR), month.get(Calendar.MONTH), today, runsByDay) { day ->
                    runsByDay[day]?.firstOrNull()?.let(onItemClick)
                },
        )
    }
}

/** Pending approval requests, each labelled with the bot that asked. */
@Composable
fun PendingApprovalsSection(
    approvals: List<ApprovalRequest>,
    botsById: LinkedHashMap<String, Bot>,
    onApprovalClick: (ApprovalRequest) -> Unit,
    runs: List<AgentRun> = emptyList(),
) {
    // When there are no requests the section composes nothing, not even the header.
    if (approvals.isEmpty()) return
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            "Pending approvals (${approvals.size})",
            color = MaterialTheme.colorScheme.tertiary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        // One tinted, clickable surface per request, in the order of the list. A tap hands the
        // whole request to onApprovalClick.
        for (request in approvals) {
            // The bot is the request's own, else the one whose run asked (the run context gives the
            // model only the run and chat ids to pass). Falls back to "(head agent)" when there is
            // none, or when no bot has that id.
            val botId = request.botId ?: runs.firstOrNull { it.runId == request.runId }?.botId
            val botName = botId?.let { botsById[it]?.name } ?: "(head agent)"
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.1f),
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onApprovalClick(request) }
                        .padding(12.dp),
                ) {
                    Text(botName, style = MaterialTheme.typography.labelMedium)
                    // Long questions are cut to two lines and end in an ellipsis.
                    Text(request.question, style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/**
 * One row per run showing bot name, start time, status chip and duration. A spinner is added while
 * the run is live, and tapping anywhere on the row calls onAction.
 */
@Composable
fun AgentRunRow(
    run: AgentRun,
    bot: Bot?,
    onAction: () -> Unit,
) {
    // The formatter is remembered so it is not rebuilt on every recomposition. It gives 24-hour
    // times in the default locale and time zone.
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    val start = timeFormat.format(Date(run.startedAt))
    // A run that has not ended yet is measured up to now.
    val secs = ((run.endedAt ?: System.currentTimeMillis()) - run.startedAt) / 1000
    // Integer division drops the milliseconds. For example, 45 s shows "45s" and 125 s shows "2m
    // 5s", since 125 / 60 = 2 and 125 % 60 = 5.
    val duration =
        when {
            secs < 60 -> "${secs}s"
            else -> "${secs / 60}m ${secs % 60}s"
        }
    // The label falls back from the bot's name to the first 8 characters of botId, then to
    // "(subagent)".
    val name = bot?.name ?: run.botId?.take(8) ?: "(subagent)"
    val status = run.status
    val isLive = status == AgentRunStatus.LIVE
    // A failed run uses a fixed red. DORMANT, DONE and CANCELLED all fall to the outline color, so
    // only live, waiting and failed runs stand out.
    val accent =
        when (status) {
            AgentRunStatus.LIVE -> MaterialTheme.colorScheme.primary
            AgentRunStatus.WAITING_APPROVAL -> MaterialTheme.colorScheme.tertiary
            AgentRunStatus.FAILED -> Color(0xFFB00020)
            else -> MaterialTheme.colorScheme.outline
        }
    // The Surface itself takes onClick, so the whole row, padding included, is the touch target.
    Surface(
        onClick = onAction,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        color = accent.copy(alpha = 0.1f),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (isLive) {
                CircularProgressIndicator(Modifier.size(12.dp), color = accent, strokeWidth = 2.dp)
                Spacer(Modifier.width(8.dp))
            }
            Column(Modifier.weight(1f)) {
                Text(name, style = MaterialTheme.typography.titleSmall)
                Text(start, style = MaterialTheme.typography.labelSmall)
            }
            RunStatusChip(status)
            Spacer(Modifier.width(8.dp))
            Text(
                duration,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * A when used as a value with no else branch must name every AgentRunStatus. A new status
 * therefore needs a branch here, and also in statusColor.
 */
@Composable
fun RunStatusChip(status: AgentRunStatus) {
    val (color, label) =
        when (status) {
            AgentRunStatus.DORMANT -> MaterialTheme.colorScheme.onSurfaceVariant to "DORMANT"
            AgentRunStatus.LIVE -> MaterialTheme.colorScheme.primary to "LIVE"
            // The WAITING_APPROVAL label is shortened to "WAITING" to keep the chip small.
            AgentRunStatus.WAITING_APPROVAL -> MaterialTheme.colorScheme.tertiary to "WAITING"
            AgentRunStatus.DONE -> MaterialTheme.colorScheme.secondary to "DONE"
            AgentRunStatus.FAILED -> Color(0xFFB00020) to "FAILED"
            AgentRunStatus.CANCELLED -> MaterialTheme.colorScheme.onSurfaceVariant to "CANCELLED"
        }
    Surface(shape = MaterialTheme.shapes.small, color = color.copy(alpha = 0.15f)) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = color,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** Tasks tab: pending approvals, watches, bots and the run calendar. */
@Composable
fun TasksScreen(onOpenConversation: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The stores are fetched once through remember and are not fetched again on recomposition.
    val botStore = remember { BotStore.get(context) }
    val approvalStore = remember { ApprovalStore.get(context) }
    // These four are kept as MutableState objects, not delegated vars, so TasksRefresher can
    // receive the holders themselves and write into them. The screen reads them through the
    // delegates below.
    val botsState = remember { mutableStateOf<List<Bot>>(emptyList()) }
    val runsState = remember { mutableStateOf<List<AgentRun>>(emptyList()) }
    val approvalsState = remember { mutableStateOf<List<ApprovalRequest>>(emptyList()) }
    val watchesState = remember { mutableStateOf<List<WatchDefinition>>(emptyList()) }
    val highlightedWatchIdsState = remember { mutableStateOf<Set<String>>(emptySet()) }
    val bots by botsState
    val runs by runsState
    val approvals by approvalsState
    val watches by watchesState
    val highlightedWatchIds by highlightedWatchIdsState
    // Each of the nullable selections below opens its dialog or sheet while it is non-null;
    // setting it back to null closes it.
    var selectedWatch by remember { mutableStateOf<WatchDefinition?>(null) }
    var showDialog by remember { mutableStateOf(false) }
    var botToEdit by remember { mutableStateOf<Bot?>(null) }
    var botToDelete by remember { mutableStateOf<Bot?>(null) }
    var selectedRunId by remember { mutableStateOf<String?>(null) }
    var selectedApproval by remember { mutableStateOf<ApprovalRequest?>(null) }
    // There is one offset per mode, so switching modes keeps each mode's place. All four start at
    // the current period.
    var dayOffset by remember { mutableIntStateOf(0) }
    var mode by remember { mutableStateOf(TaskViewMode.WEEK) }
    var weekOffset by remember { mutableIntStateOf(0) }
    var monthOffset by remember { mutableIntStateOf(0) }
    var yearOffset by remember { mutableIntStateOf(0) }
    var botsExpanded by remember { mutableStateOf(true) }
    // Midnight of the current day; anchor for the calendar views.
    val todayStart =
        remember {
            // Remembered with no key, so it stays on the day the screen was first composed, even
            // if midnight passes while the screen is shown.
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }
    // Counter whose value keys the loading effect below. The minute loop, the stores' change
    // events and the watch dialog's OK button increment it.
    val refreshTick = remember { MutableStateFlow(0) }
    // collectAsState turns the counter into Compose state, so each change recomposes this function
    // and restarts the effect keyed on tick.
    val tick by refreshTick.collectAsState()
    LaunchedEffect(Unit) {
        // Starts once for the life of the composition and is handed the effect's coroutine scope
        // along with the stores and the counter.
        launchReloads(this, botStore, refreshTick, approvalStore, context)
    }

    // Tick once a minute to refresh the data below.
    LaunchedEffect(Unit) {
        // The delay comes before the increment, so the first timed reload happens a minute after
        // entry. The loop ends only when the effect is cancelled as the screen leaves composition.
        while (true) {
            delay(60_000L)
            refreshTick.value = refreshTick.value + 1
        }
    }
    // Keyed on the tick value, so it loads on first composition and again on every new tick.
    // bots, approvals, runs and watches are reassigned only here.
    LaunchedEffect(tick) {
        // When the key changes, Compose cancels the running effect and starts a new one. A tick
        // that arrives during a load therefore cancels that load and starts over.
        TasksRefresher(botStore, approvalStore, context, botsState, approvalsState, runsState, watchesState, highlightedWatchIdsState)
    }

    // The floating button only sets showDialog, which opens BotScheduleDialog with no bot, that
    // is, for a new one.
    Scaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = { showDialog = true }) {
                Icon(Icons.Filled.Add, contentDescription = "New bot")
            }
        },
    ) { pad ->
        val botsById = LinkedHashMap<String, Bot>().apply { bots.forEach { put(it.id, it) } }
        Column(Modifier.padding(pad).fillMaxSize()) {
            PendingApprovalsSection(approvals, botsById, { selectedApproval = it }, runs)
            WatchesList(watches, highlightedWatchIds) { selectedWatch = it }
            BotsSection(botsExpanded) { botsExpanded = !botsExpanded }
            if (botsExpanded) {
                for (bot in bots) {
                    // The callbacks are built per bot: focus opens the conversation by bot.id, and
                    // edit or delete store the bot to open the matching dialog. onTrigger is
                    // whatever TriggerBotLauncher returns for this bot and scope.
                    BotPanel(
                        bot,
                        onFocus = { onOpenConversation(bot.id) },
                        onNewConversation = { botToEdit = bot },
                        onStop = { botToDelete = bot },
                        onTrigger = TriggerBotLauncher({ }, scope, context, bot),
                    )
                }
            }
            // The label shows the mode name. Previous and next shift the period the mode shows.
            // Tapping the label resets every offset to the current period.
            TabBar(
                mode,
                botsExpanded,
                mode.name,
                onToggleExpanded = { botsExpanded = !botsExpanded },
                onModeChange = { mode = it },
                onPrevious = {
                    when (mode) {
                        // Only the offset of the mode currently shown moves; the other three keep
                        // their values.
                        TaskViewMode.DAY -> dayOffset--
                        TaskViewMode.WEEK -> weekOffset--
                        TaskViewMode.MONTH -> monthOffset--
                        TaskViewMode.YEAR -> yearOffset--
                    }
                },
                onNext = {
                    when (mode) {
                        TaskViewMode.DAY -> dayOffset++
                        TaskViewMode.WEEK -> weekOffset++
                        TaskViewMode.MONTH -> monthOffset++
                        TaskViewMode.YEAR -> yearOffset++
                    }
                },
                onLabelClick = {
                    dayOffset = 0
                    weekOffset = 0
                    monthOffset = 0
                    yearOffset = 0
                },
            )
            when (mode) {
                // The day, week and month views get weight(1f) to fill the height left in the
                // column, while YearView takes no modifier. Each view's click only records the run
                // id, and the detail sheet below does the rest.
                TaskViewMode.DAY -> DayView(runs, botsById, todayStart, dayOffset, Modifier.weight(1f)) { selectedRunId = it.runId }
                TaskViewMode.WEEK -> WeekView(runs, botsById, todayStart, weekOffset, Modifier.weight(1f)) { selectedRunId = it.runId }
                TaskViewMode.MONTH -> MonthView(runs, botsById, todayStart, monthOffset, Modifier.weight(1f)) { selectedRunId = it.runId }
                TaskViewMode.YEAR -> YearView(runs, todayStart, yearOffset) { selectedRunId = it.runId }
            }
        }
    }

    // A new bot is created through the same dialog used for editing. onSaved does nothing here.
    if (showDialog) {
        BotScheduleDialog(null, onDismiss = { showDialog = false }, onSaved = { })
    }
    botToEdit?.let { bot ->
        BotScheduleDialog(bot, onDismiss = { botToEdit = null }, onSaved = { })
    }
    // Removal (the bot's schedule or webhook first) runs in the screen's scope, and the dialog
    // closes without waiting for it. The bot list shown changes when the store reports it.
    botToDelete?.let { bot ->
        AlertDialog(
            onDismissRequest = { botToDelete = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // This runs before deleteBot, in sequence inside the same coroutine,
                            // so the bot's triggers are dealt with before the bot is removed from
                            // the store.
                            CancelBotSchedule(bot, context, botStore)
                            botStore.deleteBot(bot.id)
                        }
                        botToDelete = null
                    },
                ) {
                    Text("Stop")
                }
            },
            dismissButton = {
                TextButton(onClick = { botToDelete = null }) { Text("Cancel") }
            },
            title = { Text("Stop bot?") },
            text = { Text("'" + bot.name + "' will be removed and any pending scheduled/webhook triggers will be cancelled. Past runs remain for reference.") },
        )
    }
    // The run is looked up in the current list. If it is not there, or has no botId, bot is null,
    // but the sheet still gets the runId.
    selectedRunId?.let { runId ->
        val run = runs.firstOrNull { it.runId == runId }
        val bot = run?.botId?.let { botId -> bots.firstOrNull { it.id == botId } }
        RunDetailSheet(runId, bot, { selectedRunId = null }, onOpenConversation)
    }
    // The dialog closes by clearing selectedApproval; nothing else is reset.
    selectedApproval?.let { approval ->
        ApprovalDialog(approval, { selectedApproval = null })
    }
    // Confirming cancels the watch and bumps the same refresh counter the minute loop uses.
    selectedWatch?.let { watch ->
        AlertDialog(
            onDismissRequest = { selectedWatch = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch { CancelTaskAction(context, watch, refreshTick)() }
                        selectedWatch = null
                    },
                ) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedWatch = null }) { Text("Cancel") }
            },
            title = { Text("Watch") },
            text = { Text("'" + watch.title + "' will stop monitoring. Past gate decisions remain in history for reference.") },
        )
    }
}

/** Period navigation (previous / label / next / expand) and the view mode chips. */
@Composable
fun TabBar(
    mode: TaskViewMode,
    expanded: Boolean,
    label: String,
    onToggleExpanded: () -> Unit,
    onModeChange: (TaskViewMode) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onLabelClick: () -> Unit,
) {
    // SpaceBetween puts the navigation group at the start and the mode chips at the end. The chips
    // scroll sideways when there is not enough width.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onPrevious) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            // The label is whatever text the caller passes in. TasksScreen passes the mode name,
            // not a date.
            TextButton(onClick = onLabelClick) {
                Text(label)
            }
            IconButton(onClick = onNext) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
            // This arrow toggles the same expanded flag as the Bots header and uses the same
            // up/down rule.
            IconButton(onClick = onToggleExpanded) {
                Icon(
                    if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                )
            }
        }
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Chips follow the declaration order of TaskViewMode, and the one equal to mode is
            // shown as selected with a light primary fill.
            for (entry in TaskViewMode.entries) {
                FilterChip(
                    selected = mode == entry,
                    onClick = { onModeChange(entry) },
                    label = { Text(entry.name) },
                    colors =
                        FilterChipDefaults.filterChipColors(
                            selectedContainerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.18f),
                        ),
                )
            }
        }
    }
}

/**
 * Watches are listed under a header with the count. Watches whose id is in cancelling are moved to
 * the top and tinted. Both the row and its delete icon pass the watch to onWatchClick, and an
 * empty list composes nothing.
 */
@Composable
fun WatchesList(
    watches: List<WatchDefinition>,
    cancelling: Set<String>,
    onWatchClick: (WatchDefinition) -> Unit,
) {
    if (watches.isEmpty()) return
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.Schedule, contentDescription = null, tint = iconTint)
            Spacer(Modifier.width(6.dp))
            Text(
                "Watches (${watches.size})",
                color = iconTint,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        Spacer(Modifier.height(6.dp))
        // Watches in the set come first.
        val sorted = watches.sortedBy { it.id !in cancelling }
        // sortedBy is stable and false sorts before true. With watches A, B and C, and only C in
        // the set, the order is C, A, B.
        for (w in sorted) {
            val highlighted = w.id in cancelling
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                colors =
                    CardDefaults.cardColors(
                        containerColor =
                            if (highlighted) iconTint.copy(alpha = 0.14f) else MaterialTheme.colorScheme.surface,
                    ),
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onWatchClick(w) }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(w.title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    // The cancel button's label is built from "Cancel " and the watch title; it opens
                    // the same confirmation as the row.
                    IconButton(onClick = { onWatchClick(w) }) {
                        Icon(Icons.Outlined.Delete, contentDescription = "Cancel " + w.title, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
    }
}

/** Seven days starting at the first day of the (offset) week, side by side. */
@Composable
fun WeekView(
    runs: List<AgentRun>,
    botsById: LinkedHashMap<String, Bot>,
    anchor: Long,
    weekOffset: Int,
    modifier: Modifier,
    onItemClick: (AgentRun) -> Unit,
) {
    // The anchor's week is moved back to the locale's first weekday and then shifted by whole
    // weeks. Since the anchor is a midnight, weekStart is a midnight too.
    val weekStart =
        remember(weekOffset) {
            Calendar.getInstance().apply {
                timeInMillis = anchor
                set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
                add(Calendar.WEEK_OF_YEAR, weekOffset)
            }.timeInMillis
        }
    val rangeLabel =
        remember(weekStart) {
            val format = SimpleDateFormat("d MMM", Locale.getDefault())
            // 518,400,000 ms is six days, so the label ends on the seventh day of the week. A week
            // starting on 3 March reads "3 Mar - 9 Mar".
            format.format(Date(weekStart)) + " - " + format.format(Date(weekStart + 518_400_000L))
        }
    val runsByDay =
        remember(runs, weekStart) {
            (0..6).associateWith { day ->
                val dayStart = day * 86_400_000L + weekStart
                val dayEnd = dayStart + 86_400_000L
                // Each of the seven days is a half-open 86,400,000 ms slice from weekStart, sorted
                // by start time. Keys 0 to 6 are always present, even with empty lists.
                runs.filter { dayStart <= it.startedAt && it.startedAt < dayEnd }.sortedBy { it.startedAt }
            }
        }
    Column(modifier.fillMaxWidth()) {
        Text(
            rangeLabel,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The weekday and day-of-month formatters are remembered once and shared by all seven
        // columns.
        val weekdayFormat = remember { SimpleDateFormat("EEE", Locale.getDefault()) }
        val dayOfMonthFormat = remember { SimpleDateFormat("d", Locale.getDefault()) }
        LazyRow(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp, 8.dp, 12.dp, 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // DayRunsItem(...) returns content that is invoked with the row's item scope and the
            // day index 0 to 6.
            items(7) { day ->
                DayRunsItem(weekStart, runsByDay, weekdayFormat, botsById, onItemClick, dayOfMonthFormat)(this, day)
            }
        }
    }
}

/** Twelve months of the (offset) year with the number of runs in each. */
@Composable
fun YearView(
    runs: List<AgentRun>,
    yearStart: Long,
    yearOffset: Int,
    onItemClick: (AgentRun) -> Unit,
) {
    // Anchor on January 1 of the anchor year, shifted by the offset.
    val year =
        remember(yearOffset) {
            Calendar.getInstance().apply {
                timeInMillis = yearStart
                set(Calendar.DAY_OF_YEAR, 1)
                add(Calendar.YEAR, yearOffset)
            }
        }
    // Keyed on the year number, so offsets that land on the same year reuse the label.
    val yearLabel =
        remember(year.get(Calendar.YEAR)) {
            SimpleDateFormat("yyyy", Locale.getDefault()).format(year.time)
        }
    // Counts are taken over the half-open range from 1 January 00:00 of the shifted year to the
    // same moment one year later.
    val countsByMonth =
        remember(yearOffset, runs) {
            val shifted = Calendar.getInstance()
            shifted.timeInMillis = yearStart
            shifted.set(Calendar.DAY_OF_YEAR, 1)
            shifted.add(Calendar.YEAR, yearOffset)
            val start = Calendar.getInstance()
            start.timeInMillis = yearStart
            start.set(Calendar.YEAR, shifted.get(Calendar.YEAR))
            start.set(Calendar.MONTH, 0)
            start.set(Calendar.DAY_OF_MONTH, 1)
            start.set(Calendar.HOUR_OF_DAY, 0)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)
            start.set(Calendar.MILLISECOND, 0)
            val rangeStart = start.timeInMillis
            val end = Calendar.getInstance()
            end.timeInMillis = rangeStart
            end.add(Calendar.YEAR, 1)
            val rangeEnd = end.timeInMillis
            // Months with no runs get no entry, so readers must treat a missing key as zero.
            val counts = LinkedHashMap<Int, Int>()
            for (run in runs) {
                if (rangeStart <= run.startedAt && run.startedAt < rangeEnd) {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = run.startedAt
                    val month = cal.get(Calendar.MONTH)
                    // Calendar months count from 0. Two runs in March and one in May give {2=2,
                    // 4=1}.
                    counts[month] = (counts[month] ?: 0) + 1
                }
            }
            counts
        }
    // Twelve full month names, computed once. Day 1 is set so that a current day of 29 to 31
    // cannot roll a shorter month into the next one.
    val months =
        remember {
            (0 until 12).map { month ->
                val format = SimpleDateFormat("MMMM", Locale.getDefault())
                val cal = Calendar.getInstance()
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, 1)
                format.format(cal.time)
            }
        }
    // The current month and year are read on every composition and passed on with the displayed
    // year and the counts.
    val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val displayedYear = year.get(Calendar.YEAR)
    Column(Modifier.fillMaxWidth()) {
        Text(
            yearLabel,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.7f),
        )
        LazyColumn(
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 10.dp),
        ) {
            // CalendarMonthItem(...) returns content that is invoked with the item scope and the
            // 0-based month index.
            items(12) { month ->
                CalendarMonthItem(displayedYear, currentYear, currentMonth, countsByMonth, runs, year.timeInMillis, months)(this, month)
            }
        }
    }
}

/** Status → color helper. */
@Composable
fun statusColor(status: AgentRunStatus): Color =
    when (status) {
        // Same colour per status as RunStatusChip. Because this when has no else, it must list
        // every status.
        AgentRunStatus.DORMANT -> MaterialTheme.colorScheme.onSurfaceVariant
        AgentRunStatus.LIVE -> MaterialTheme.colorScheme.primary
        AgentRunStatus.WAITING_APPROVAL -> MaterialTheme.colorScheme.tertiary
        AgentRunStatus.DONE -> MaterialTheme.colorScheme.secondary
        AgentRunStatus.FAILED -> Color(0xFFB00020)
        AgentRunStatus.CANCELLED -> MaterialTheme.colorScheme.onSurfaceVariant
    }

/** Fixed three-color palette: purple, light blue, light green. */
fun paletteColors(): List<Color> =
    listOf(
        Color(0xFF9C27B0),
        Color(0xFF64B5F6),
        Color(0xFF81C784),
    )

/** Writes an offset of the calendar pickers (the date-picker actions call it). */
fun setIntState(state: androidx.compose.runtime.MutableIntState, value: Int) {
    // Writing intValue notifies Compose, so anything that reads this state recomposes.
    state.intValue = value
}

/**
 * A list of [items], each row its text in the packed colour [color]; the row at [selectedIndex]
 * is highlighted, and a tap hands its item to [onItemClick] (re-run by the chat's `RowContent`).
 */
@Composable
fun ItemList(items: List<*>, color: Long, selectedIndex: Int, onItemClick: callbacks.UnaryFunction) {
    // The Long's bits are reinterpreted unchanged as Compose's packed colour value, not as an ARGB
    // int.
    val textColor = Color(color.toULong())
    Column(Modifier.fillMaxWidth()) {
        // A selectedIndex outside the list, such as -1, highlights no row.
        items.forEachIndexed { index, item ->
            val selected = index == selectedIndex
            // clickable and background come before padding, so the tap area and the highlight both
            // cover the padded row.
            Text(
                item.toString(),
                modifier = Modifier.fillMaxWidth()
                    .clickable { onItemClick.invoke(item) }
                    .background(if (selected) textColor.copy(alpha = 0.12f) else Color.Transparent)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = textColor,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}

/** [WatchesList] with the click callback the restart lambda `TaskListLambda` holds. */
@Composable
fun WatchesList(
    watches: List<WatchDefinition>,
    cancelling: Set<String>,
    onWatchClick: UnaryFunction,
) {
    // Wraps the UnaryFunction in a Kotlin lambda and delegates to the lambda overload. The result
    // of invoke is ignored.
    val click: (WatchDefinition) -> Unit = { watch -> onWatchClick.invoke(watch) }
    WatchesList(watches, cancelling, click)
}

/** The pending approvals, as the restart lambda `TaskGroupLambda` re-runs them: [PendingApprovalsSection]. */
@Composable
fun PendingApprovals(
    approvals: List<ApprovalRequest>,
    botsById: LinkedHashMap<String, Bot>,
    onApprovalClick: UnaryFunction,
) {
    // runs is not passed, so it defaults to empty. A request without its own botId therefore
    // always shows "(head agent)" here.
    PendingApprovalsSection(approvals, botsById, { approval -> onApprovalClick.invoke(approval) })
}

/** The month calendar of the runs, as the restart lambda `TaskScreenLambda` re-runs it: [MonthView]. */
@Composable
fun MonthCalendar(
    runs: List<AgentRun>,
    botsById: LinkedHashMap<String, Bot>,
    anchor: Long,
    monthOffset: Int,
    modifier: Modifier,
    onItemClick: UnaryFunction,
) {
    // Delegates to MonthView, with a lambda that forwards the tapped run to the UnaryFunction.
    MonthView(runs, botsById, anchor, monthOffset, modifier, { run -> onItemClick.invoke(run) })
}

/** [DayView] with the click callback the restart lambda `TaskScreenLambda` holds. */
@Composable
fun DayView(
    runs: List<AgentRun>,
    botsById: LinkedHashMap<String, Bot>,
    anchor: Long,
    dayOffset: Int,
    modifier: Modifier,
    onItemClick: UnaryFunction,
) {
    // Same adaptation as the week overload: the tapped run is forwarded to the UnaryFunction, and
    // the result is dropped.
    val click: (AgentRun) -> Unit = { run -> onItemClick.invoke(run) }
    DayView(runs, botsById, anchor, dayOffset, modifier, click)
}

/** [WeekView] with the click callback the restart lambda `TaskScreenLambda` holds. */
@Composable
fun WeekView(
    runs: List<AgentRun>,
    botsById: LinkedHashMap<String, Bot>,
    anchor: Long,
    weekOffset: Int,
    modifier: Modifier,
    onItemClick: UnaryFunction,
) {
    // Calls the lambda WeekView, which takes the (AgentRun) -> Unit parameter, with the adapted
    // click.
    val click: (AgentRun) -> Unit = { run -> onItemClick.invoke(run) }
    WeekView(runs, botsById, anchor, weekOffset, modifier, click)
}
