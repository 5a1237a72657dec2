package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.BillingMode
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.launch

/** Usage of one provider:model: requests, token totals and the cost from its prices. */
data class ModelUsage(val model: String, val requests: Int, val input: Int, val output: Int, val cachedInput: Int, val cost: Double)

/** Loads the usage of every model that made a request, most requests first. */
suspend fun loadModelUsage(apiPreferences: ApiPreferences): List<ModelUsage> =
    apiPreferences.loadRequestCounts().map { (model, requests) ->
        val (input, output, cached) = apiPreferences.getTokenUsage(model)
        val cost = when (apiPreferences.getModelBillingMode(model)) {
            BillingMode.COUNT -> requests * apiPreferences.getModelPricePerRequest(model)
            else -> ((input - cached) * apiPreferences.getModelInputPrice(model) +
                cached * apiPreferences.getModelCachedInputPrice(model) +
                output * apiPreferences.getModelOutputPrice(model)) / 1_000_000.0
        }
        ModelUsage(model, requests, input, output, cached, cost)
    }.sortedByDescending { it.requests }

/** Token usage statistics: per model requests, tokens and cost, with a reset per model and of all counters. */
@Composable
fun TokenUsageStatisticsContent(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val apiPreferences = remember { ApiPreferences.getInstance(context) }
    val usage = remember { mutableStateOf<List<ModelUsage>>(emptyList()) }
    val requestCounts = remember { mutableStateMapOf<String?, Int?>() }
    suspend fun reload() {
        usage.value = loadModelUsage(apiPreferences)
        requestCounts.clear()
        usage.value.forEach { requestCounts[it.model] = it.requests }
    }
    LaunchedEffect(Unit) { reload() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.settings_token_usage_stats), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        if (usage.value.isEmpty()) {
            Text(stringResource(R.string.settings_no_token_records))
        }
        usage.value.forEach { item ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(item.model, fontWeight = FontWeight.Medium)
                    Text(stringResource(R.string.token_usage_requests, item.requests))
                    Text(stringResource(R.string.token_usage_tokens, item.input, item.output, item.cachedInput))
                    Text(stringResource(R.string.token_usage_cost, "%.4f".format(item.cost)))
                    TextButton(onClick = {
                        scope.launch {
                            resetModelRequestCount(apiPreferences, requestCounts, mutableStateOf(item.model))
                            reload()
                        }
                    }) { Text(stringResource(R.string.token_usage_reset_model)) }
                }
            }
        }
        OutlinedButton(onClick = {
            scope.launch {
                apiPreferences.clearTokenUsage()
                reload()
            }
        }) { Text(stringResource(R.string.settings_reset_all_counts)) }
    }
}
