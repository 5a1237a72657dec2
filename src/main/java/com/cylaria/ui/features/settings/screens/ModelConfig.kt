package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.AIServiceFactory
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelOption
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.settings.sections.ApiKeyPoolSection
import com.cylaria.ui.features.settings.sections.ApiProviderSettingsComposable
import com.cylaria.ui.features.settings.sections.ApiAutoSaveState
import com.cylaria.ui.features.settings.sections.ApiSettingsObserver
import com.cylaria.ui.features.settings.sections.SaveApiSettingsCoroutine
import com.cylaria.ui.features.settings.sections.FetchModelsAction
import com.cylaria.ui.features.settings.sections.ModelParametersSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The model configs screen: pick, create, rename and delete a config, and edit its provider,
 * endpoint, API key and model name, its model parameters (ModelParametersSection) and its API key
 * pool (ApiKeyPoolSection). The model list can be fetched from the provider (FetchModelsAction)
 * and the connection tested with the unsaved values.
 */
@Composable
fun ModelConfig(
    onNavigateBack: () -> Unit,
    onNavigateToAgents: () -> Unit = {},
    onStartAiAgentChat: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val configManager = remember { ConfigManager(context.applicationContext) }
    val configs = remember { mutableStateOf<List<ModelConfig>>(emptyList()) }
    val selectedId = remember { mutableStateOf(ConfigManager.DEFAULT_CONFIG_ID) }
    val message = remember { mutableStateOf<String?>(null) }
    val showSaveSuccessMessage = remember { mutableStateOf(false) }
    val notify: (String) -> Unit = { message.value = it; showSaveSuccessMessage.value = true }
    val showAddConfigDialog = remember { mutableStateOf(false) }
    val newConfigName = remember { mutableStateOf("") }
    val showRename = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }

    suspend fun reload() {
        configManager.initialize()
        configs.value = configManager.getAllModelConfigs()
        if (configs.value.none { it.id == selectedId.value }) {
            selectedId.value = configs.value.firstOrNull()?.id ?: ConfigManager.DEFAULT_CONFIG_ID
        }
    }
    LaunchedEffect(Unit) { reload() }
    // Edits the editor saves on its own come back here, so the other sections write from them.
    LaunchedEffect(selectedId.value) {
        configManager.getModelConfigFlow(selectedId.value).collect { stored ->
            configs.value = configs.value.map { if (it.id == stored.id) stored else it }
        }
    }

    val current = configs.value.firstOrNull { it.id == selectedId.value }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(R.string.screen_title_model_config),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
        configs.value.forEach { config ->
            FilterChip(
                selected = config.id == selectedId.value,
                onClick = { selectedId.value = config.id },
                label = { Text(config.name) }
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { showAddConfigDialog.value = true }) { Text(stringResource(R.string.model_config_new)) }
            OutlinedButton(onClick = { showRename.value = true }, enabled = current != null) {
                Text(stringResource(R.string.rename_action))
            }
            OutlinedButton(
                onClick = { showDelete.value = true },
                enabled = current != null && current.id != ConfigManager.DEFAULT_CONFIG_ID
            ) { Text(stringResource(R.string.delete_action)) }
        }

        if (showSaveSuccessMessage.value) message.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }

        if (current != null) {
            // The editor is keyed on the config, so switching configs starts from its stored values.
            androidx.compose.runtime.key(current.id) {
                ModelConfigEditor(current, context, configManager, notify)
            }
            ModelParametersSection(current, configManager, notify)
            ApiKeyPoolSection(current, configManager, notify)
        }
    }

    if (showRename.value && current != null) {
        val nameState = remember(current.id) { mutableStateOf(current.name) }
        ConfigNameDialog(stringResource(R.string.rename_model_config), nameState, onDismiss = { showRename.value = false }) {
            val name = nameState.value.trim()
            showRename.value = false
            if (name.isNotEmpty()) {
                scope.launch {
                    configManager.renameConfig(current.id, name)
                    reload()
                    notify(context.getString(R.string.config_renamed))
                }
            }
        }
    }

    // A config is created only under a name that is not blank.
    if (showAddConfigDialog.value) {
        ConfigNameDialog(stringResource(R.string.model_config_new), newConfigName, onDismiss = { showAddConfigDialog.value = false }) {
            if (newConfigName.value.isNotBlank()) scope.launch {
                createNewConfig(configManager, context, newConfigName, selectedId, showAddConfigDialog, scope, message, showSaveSuccessMessage)
                reload()
            }
        }
    }

    if (showDelete.value && current != null) {
        AlertDialog(
            onDismissRequest = { showDelete.value = false },
            title = { Text(stringResource(R.string.confirm_delete)) },
            text = { Text(stringResource(R.string.model_config_delete_message, current.name)) },
            confirmButton = {
                TextButton(onClick = {
                    showDelete.value = false
                    scope.launch {
                        deleteConfigAction(configManager, configs.value.map { it.id } - current.id, context, selectedId, scope, message, showSaveSuccessMessage)
                        reload()
                    }
                }) { Text(stringResource(R.string.delete_action)) }
            },
            dismissButton = { TextButton(onClick = { showDelete.value = false }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
}

/** The fields of one config; they save themselves as they settle, or at once with Save. */
/** The name dialog of the config list: one text field, Save and Cancel. */
@Composable
private fun ConfigNameDialog(title: String, name: MutableState<String>, onDismiss: () -> Unit, onSave: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = { Text(stringResource(R.string.model_config_name)) },
                placeholder = { Text(stringResource(R.string.model_config_name_placeholder)) }
            )
        },
        confirmButton = { TextButton(onClick = onSave) { Text(stringResource(R.string.save)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } }
    )
}

@Composable
private fun ModelConfigEditor(
    config: ModelConfig,
    context: Context,
    configManager: ConfigManager,
    showNotification: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val providerState = remember { mutableStateOf(config.apiProviderType) }
    var provider by providerState
    val endpointState = remember { mutableStateOf(config.apiEndpoint) }
    var endpoint by endpointState
    val apiKeyState = remember { mutableStateOf(config.apiKey) }
    var apiKey by apiKeyState
    val modelNameState = remember { mutableStateOf(config.modelName) }
    var modelName by modelNameState
    var providerMenu by remember { mutableStateOf(false) }
    val providerSearch = remember { mutableStateOf("") }
    val models = remember { mutableStateOf<List<ModelOption>>(emptyList()) }
    val showModels = remember { mutableStateOf(false) }
    val modelLoadError = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }

    // Edits save themselves once they settle (ApiSettingsObserver); the options this page does not
    // show are written back as stored.
    LaunchedEffect(Unit) {
        ApiSettingsObserver(
            endpointState, apiKeyState, modelNameState, providerState,
            mutableStateOf(config.mnnForwardType), mutableStateOf(config.mnnThreadCount.toString()),
            mutableStateOf(config.llamaThreadCount.toString()), mutableStateOf(config.llamaContextSize.toString()),
            mutableStateOf(config.enableGoogleSearch), showNotification, context, configManager, config,
            mutableStateOf(null),
        ).invoke()
    }

    fun edited(): ModelConfig = config.copy(
        apiProviderType = provider,
        apiEndpoint = endpoint.trim(),
        apiKey = apiKey.trim(),
        modelName = modelName.trim()
    )

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.model_config_provider), fontWeight = FontWeight.SemiBold)
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedButton(onClick = { providerMenu = true }) { Text(provider.name) }
                // The picker lists the providers whose name holds the search text.
                if (providerMenu) {
                    Dialog(onDismissRequest = { providerMenu = false }) {
                        ApiProviderSettingsComposable(
                            ProviderType.entries.map { it.name }.filter { it.contains(providerSearch.value.trim(), ignoreCase = true) },
                            { name -> provider = ProviderType.valueOf(name); providerMenu = false },
                            context,
                            providerSearch,
                            { providerMenu = false },
                        )
                    }
                }
            }
            OutlinedTextField(
                value = endpoint, onValueChange = { endpoint = it },
                label = { Text(stringResource(R.string.api_endpoint)) }, singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = apiKey, onValueChange = { apiKey = it },
                label = { Text(stringResource(R.string.api_key)) }, singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = modelName, onValueChange = { modelName = it },
                label = { Text(stringResource(R.string.model_config_model_name)) }, singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Local runtimes list their model files; the rest ask the endpoint with the typed key.
                // This build has no built-in default key, so the default-key case never applies.
                OutlinedButton(
                    enabled = !busy.value,
                    onClick = FetchModelsAction(
                        context, busy, modelLoadError, models, showModels, endpointState, providerState, apiKeyState,
                        scope, { status.value = it }, provider == ProviderType.MNN, provider == ProviderType.LLAMA_CPP, false,
                    ),
                ) { Text(stringResource(R.string.speech_services_openai_models_refresh)) }
                OutlinedButton(enabled = !busy.value, onClick = {
                    busy.value = true
                    scope.launch {
                        val result = withContext(Dispatchers.IO) {
                            runCatching {
                                AIServiceFactory.createService(edited(), "", ConfigManager(context.applicationContext), context)
                                    .testConnection(context).getOrThrow()
                            }
                        }
                        status.value = result.fold(
                            { context.getString(R.string.model_config_test_success) },
                            { context.getString(R.string.model_config_test_failed, it.message ?: it.toString()) }
                        )
                        busy.value = false
                    }
                }) { Text(stringResource(R.string.model_config_test_connection)) }
            }
            status.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            if (showModels.value) models.value.forEach { option ->
                Text(
                    text = option.name.ifBlank { option.id },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { modelName = option.id }
                        .padding(vertical = 4.dp)
                )
            }

            Button(onClick = {
                scope.launch {
                    // Only the editor's fields: the parameters section saves its own.
                    val settings = ApiAutoSaveState(
                        apiEndpoint = endpoint.trim(), apiKey = apiKey.trim(), modelName = modelName.trim(), provider = provider,
                        mnnForwardType = config.mnnForwardType, mnnThreadCount = config.mnnThreadCount,
                        llamaThreadCount = config.llamaThreadCount, llamaContextSize = config.llamaContextSize,
                        enableGoogleSearch = config.enableGoogleSearch,
                    )
                    SaveApiSettingsCoroutine(settings, true, configManager, config, mutableStateOf(null), showNotification, context).run()
                }
            }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.save))
            }
        }
    }
}
