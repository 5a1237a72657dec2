package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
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
import app.chat.ProviderModelSummary
import app.chat.UsageSummary
import com.cylaria.data.db.dao.UsageBucketEntry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/** The periods the dashboard shows, each ending now and starting [days] local days back (today included). */
enum class BoolPrefEmitContinuation(val days: Int, val labelRes: Int) {
    TODAY(1, R.string.usage_period_today),
    THREE_DAYS(3, R.string.usage_period_three_days),
    SEVEN_DAYS(7, R.string.usage_period_seven_days),
    THIRTY_DAYS(30, R.string.usage_period_thirty_days),
    THREE_MONTHS(90, R.string.usage_period_three_months),
    SIX_MONTHS(180, R.string.usage_period_six_months)
}

/** Midnight (local time) of the first day of [period], counted back from [now]. */
fun periodStart(period: BoolPrefEmitContinuation, now: Long): Long =
    Calendar.getInstance().apply {
        timeInMillis = now
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_MONTH, -(period.days - 1))
    }.timeInMillis

/**
 * The token usage dashboard: the chosen period's totals, a bar chart of its time buckets and the
 * usage per model, loaded by RefreshUsageAction and cleared by LoadUsageStatsLambda.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TokenUsageDashboardContent(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val dao = remember { AppDatabase.getDatabase(context).tokenUsageDao() }
    val selectedPeriod = remember { mutableStateOf(BoolPrefEmitContinuation.SEVEN_DAYS) }
    val startDate = remember { mutableLongStateOf(0L) }
    val endDate = remember { mutableLongStateOf(0L) }
    val summary = remember { mutableStateOf<UsageSummary?>(null) }
    val buckets = remember { mutableStateOf<List<Any?>>(emptyList()) }
    val modelSummaries = remember { mutableStateOf<List<Any?>>(emptyList()) }
    val allModels = remember { mutableStateOf<List<Any?>>(emptyList()) }
    val isLoading = remember { mutableStateOf(false) }
    val refresh = remember {
        RefreshUsageAction(scope, isLoading, dao, startDate, endDate, summary, selectedPeriod, buckets, modelSummaries, allModels)
    }

    LaunchedEffect(selectedPeriod.value) {
        val now = System.currentTimeMillis()
        startDate.longValue = periodStart(selectedPeriod.value, now)
        endDate.longValue = now
        refresh()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(modifier = Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            BoolPrefEmitContinuation.entries.forEach { p ->
                FilterChip(selected = selectedPeriod.value == p, onClick = { selectedPeriod.value = p }, label = { Text(stringResource(p.labelRes)) })
            }
        }
        val totals = summary.value ?: return@Column
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(12.dp)) {
                Text(stringResource(R.string.token_usage_requests, totals.requestCount), fontWeight = FontWeight.Medium)
                Text(stringResource(R.string.token_usage_tokens, totals.totalInput, totals.totalOutput, totals.totalCached))
            }
        }
        // One stacked bar per bucket (cached, output and input tokens); hours are labelled by time.
        val hourly = selectedPeriod.value == BoolPrefEmitContinuation.TODAY || selectedPeriod.value == BoolPrefEmitContinuation.THREE_DAYS
        Card(modifier = Modifier.fillMaxWidth()) {
            UsageChartCard(
                buckets.value as List<UsageBucketEntry>,
                MaterialTheme.colorScheme.tertiary,
                MaterialTheme.colorScheme.secondary,
                MaterialTheme.colorScheme.primary,
                remember(hourly) { SimpleDateFormat(if (hourly) "HH:mm" else "MM-dd", Locale.US) }
            )
        }
        val models = modelSummaries.value as List<ProviderModelSummary>
        if (models.isEmpty()) Text(stringResource(R.string.settings_no_token_records))
        models.forEach { model ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(model.providerModel, fontWeight = FontWeight.Medium)
                    Text(stringResource(R.string.token_usage_requests, model.requestCount))
                    Text(stringResource(R.string.token_usage_tokens, model.totalInput, model.totalOutput, model.totalCached))
                }
            }
        }
        OutlinedButton(onClick = {
            scope.launch(
                block = LoadUsageStatsLambda(
                    dao,
                    summary as MutableState<UsageSummary>,
                    buckets as MutableState<List<UsageBucketEntry>>,
                    modelSummaries as MutableState<List<ProviderModelSummary>>,
                    allModels as MutableState<List<String>>
                )
            )
        }) { Text(stringResource(R.string.usage_clear_records)) }
    }
}
