package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.db.AppDatabase
import com.cylaria.data.model.TokenUsageRecord
import usage.UsageEntry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/** The periods the dashboard shows, each ending now and starting [days] local days back (today included). */
enum class UsagePeriod(val days: Int, val labelRes: Int) {
    TODAY(1, R.string.usage_period_today),
    SEVEN_DAYS(7, R.string.usage_period_seven_days),
    THIRTY_DAYS(30, R.string.usage_period_thirty_days)
}

/** Requests and tokens of one day or one model. */
data class UsageTotals(val key: String, val requests: Int, val input: Long, val output: Long, val cached: Long) {
    val total: Long get() = input + output + cached
}

/** The dashboard's figures: the period's totals, one entry per day (oldest first, empty days included) and per model (most tokens first). */
data class UsageSummaryData(val totals: UsageTotals, val days: List<UsageTotals>, val models: List<UsageTotals>)

/** Midnight (local time) of the first day of [period], counted back from [now]. */
fun periodStart(period: UsagePeriod, now: Long): Long =
    Calendar.getInstance().apply {
        timeInMillis = now
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_MONTH, -(period.days - 1))
    }.timeInMillis

/** Sums [records] of the period starting at [start] by day and by model. */
fun summarizeUsage(records: List<TokenUsageRecord>, period: UsagePeriod, start: Long): UsageSummaryData {
    val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    fun sum(key: String, list: List<TokenUsageRecord>) = UsageTotals(
        key, list.size, list.sumOf { it.inputTokens.toLong() }, list.sumOf { it.outputTokens.toLong() }, list.sumOf { it.cachedInputTokens.toLong() }
    )
    val byDay = records.groupBy { dayFormat.format(Date(it.timestamp)) }
    val days = (0 until period.days).map { offset ->
        val day = dayFormat.format(Calendar.getInstance().apply { timeInMillis = start; add(Calendar.DAY_OF_MONTH, offset) }.time)
        sum(day, byDay[day].orEmpty())
    }
    val models = records.groupBy { it.providerModel }.map { (model, list) -> sum(model, list) }.sortedByDescending { it.total }
    return UsageSummaryData(sum("", records), days, models)
}

/** The token usage dashboard: the chosen period's totals, a bar chart by day and the usage per model. */
@Composable
fun TokenUsageDashboardContent(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val dao = remember { AppDatabase.getDatabase(context).tokenUsageDao() }
    val period = remember { mutableStateOf(UsagePeriod.SEVEN_DAYS) }
    val summary = remember { mutableStateOf<UsageSummaryData?>(null) }
    val reload = remember { mutableStateOf(0) }

    LaunchedEffect(period.value, reload.value) {
        val now = System.currentTimeMillis()
        val start = periodStart(period.value, now)
        summary.value = summarizeUsage(dao.getRecords(start, now + 1), period.value, start)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            UsagePeriod.entries.forEach { p ->
                FilterChip(selected = period.value == p, onClick = { period.value = p }, label = { Text(stringResource(p.labelRes)) })
            }
        }
        val data = summary.value ?: return@Column
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(12.dp)) {
                Text(stringResource(R.string.token_usage_requests, data.totals.requests), fontWeight = FontWeight.Medium)
                Text(stringResource(R.string.token_usage_tokens, data.totals.input, data.totals.output, data.totals.cached))
            }
        }
        // One stacked bar per day (cached, output and input tokens).
        val dayFormat = remember { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
        val entries = data.days.map { day ->
            UsageEntry(dayFormat.parse(day.key)!!.time, day.input.toInt(), day.output.toInt(), day.cached.toInt())
        }
        Card(modifier = Modifier.fillMaxWidth()) {
            UsageChartCard(
                entries,
                MaterialTheme.colorScheme.tertiary,
                MaterialTheme.colorScheme.secondary,
                MaterialTheme.colorScheme.primary,
                remember { SimpleDateFormat("MM-dd", Locale.US) }
            )
        }
        if (data.models.isEmpty()) Text(stringResource(R.string.settings_no_token_records))
        data.models.forEach { model ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(model.key, fontWeight = FontWeight.Medium)
                    Text(stringResource(R.string.token_usage_requests, model.requests))
                    Text(stringResource(R.string.token_usage_tokens, model.input, model.output, model.cached))
                }
            }
        }
        OutlinedButton(onClick = {
            scope.launch {
                dao.deleteAll()
                reload.value++
            }
        }) { Text(stringResource(R.string.usage_clear_records)) }
    }
}
