package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.FunctionalConfigManager
import kotlinx.coroutines.launch

/**
 * Context summary of the chat model's config: whether the chat is summarized, at which share of
 * the context window, and optionally after a number of messages.
 */
@Composable
fun contextSummaryContent(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val manager = remember { FunctionalConfigManager(context.applicationContext) }
    val config = remember { mutableStateOf<ModelConfig?>(null) }
    val enableSummary = remember { mutableStateOf(true) }
    val tokenThreshold = remember { mutableStateOf("") }
    val byMessageCount = remember { mutableStateOf(true) }
    val messageCount = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val saved = remember { mutableStateOf(false) }

    suspend fun load() {
        val current = manager.getConfigForFunction(FunctionType.CHAT)
        config.value = current
        syncSummaryToggle(current, enableSummary)
        tokenThreshold.value = current.summaryTokenThreshold.toString()
        SummaryFlagLoader(current, byMessageCount)
        thresholdInputEffect(current, messageCount)
    }
    LaunchedEffect(Unit) {
        manager.configManager.initialize()
        load()
        // From here on every change of the inputs is saved 700 ms after the last edit.
        SummarySettingsSync(
            enableSummary, tokenThreshold, byMessageCount, messageCount, manager.configManager,
            context.getString(R.string.save_failed),
            context.getString(R.string.context_summary_threshold_range),
            context.getString(R.string.context_summary_valid_message_count),
            derivedStateOf { config.value!! }, error
        ).collectSettings()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        config.value?.let { Text(stringResource(R.string.context_summary_config, it.name), style = MaterialTheme.typography.bodySmall) }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.context_summary_enable), modifier = Modifier.weight(1f))
            Switch(checked = enableSummary.value, onCheckedChange = { enableSummary.value = it })
        }
        if (enableSummary.value) {
            OutlinedTextField(
                value = tokenThreshold.value,
                onValueChange = { tokenThreshold.value = it },
                label = { Text(stringResource(R.string.context_summary_token_threshold)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.context_summary_by_message_count), modifier = Modifier.weight(1f))
                Switch(checked = byMessageCount.value, onCheckedChange = { byMessageCount.value = it })
            }
            if (byMessageCount.value) {
                OutlinedTextField(
                    value = messageCount.value,
                    onValueChange = { messageCount.value = it },
                    label = { Text(stringResource(R.string.context_summary_message_count)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        Button(onClick = {
            val current = config.value ?: return@Button
            scope.launch {
                saved.value = false
                SummarySettingsSaver(
                    manager.configManager,
                    context.getString(R.string.save_failed),
                    context.getString(R.string.context_summary_threshold_range),
                    context.getString(R.string.context_summary_valid_message_count),
                    mutableStateOf(current),
                    enableSummary,
                    error,
                    tokenThreshold,
                    messageCount,
                    byMessageCount
                ).invoke(emptyList())
                if (error.value == null) {
                    load()
                    saved.value = true
                }
            }
        }) { Text(stringResource(R.string.save)) }
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (saved.value) Text(stringResource(R.string.config_saved), color = MaterialTheme.colorScheme.primary)
    }
}
