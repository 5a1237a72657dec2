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
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import com.cylaria.data.preferences.ApiPreferences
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
        SummaryTokenThresholdEffect(current, tokenThreshold)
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
        contextLimitsContent()
    }
}

/**
 * The file and context limits kept in ApiPreferences: loaded by ApiSettingsLoader, saved by
 * ApiPreferencesSaver, put back to their defaults by ApiPreferencesLoader.
 */
@Composable
private fun contextLimitsContent() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val apiPreferences = remember { ApiPreferences.getInstance(context.applicationContext) }
    val inputs = remember { List(5) { mutableStateOf("") } }
    val (maxFileSize, partSize, maxTextResult, imageTurns, mediaTurns) = inputs
    val showSaveSuccessMessage = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { ApiSettingsLoader(apiPreferences, maxFileSize, partSize, maxTextResult, imageTurns, mediaTurns) }

    Text(stringResource(R.string.context_limits_title), style = MaterialTheme.typography.titleMedium)
    LimitField(maxFileSize, R.string.context_limits_max_file_size)
    LimitField(partSize, R.string.context_limits_part_size)
    LimitField(maxTextResult, R.string.context_limits_max_text_result)
    LimitField(imageTurns, R.string.context_limits_image_turns)
    LimitField(mediaTurns, R.string.context_limits_media_turns)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(enabled = inputs.all { it.value.isNotEmpty() }, onClick = {
            scope.launch {
                showSaveSuccessMessage.value = false
                ApiPreferencesSaver.save(apiPreferences, maxFileSize, partSize, maxTextResult, imageTurns, mediaTurns, showSaveSuccessMessage)
            }
        }) { Text(stringResource(R.string.save)) }
        OutlinedButton(onClick = {
            showSaveSuccessMessage.value = false
            scope.launch { ApiPreferencesLoader(apiPreferences, maxFileSize, partSize, maxTextResult, imageTurns, mediaTurns, showSaveSuccessMessage)(this) }
        }) { Text(stringResource(R.string.reset_to_default_emoji)) }
    }
    if (showSaveSuccessMessage.value) Text(stringResource(R.string.settings_saved), color = MaterialTheme.colorScheme.primary)
}

/** A whole-number input; anything but digits is dropped as it is typed. */
@Composable
private fun LimitField(state: MutableState<String>, labelRes: Int) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it.filter(Char::isDigit) },
        label = { Text(stringResource(labelRes)) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}
