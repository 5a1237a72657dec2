/*
 * Builds the Compose settings UI for a model's parameters and its API key pool.
 * ModelParametersSection loads the model's parameter list from ConfigManager, groups built-in
 * entries by category and lists custom ones together. Resets, adds, edits and deletes are saved
 * through ConfigManager.saveParameters, while value and toggle changes update local state and go
 * through separate save helpers. Custom entries are written in CustomParameterEditor as an
 * all-string CharacterDraft and turned into a typed ModelParameter by toParameter.
 * ApiKeyPoolSection keeps the pool and its switch in state keyed to the config id, edits single
 * keys through ParameterInfoCard, and writes the whole config back through launchPoolTest after
 * each add, edit or clear.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.ApiKeyPoolAvailabilityTester
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.CharacterDraft
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ParameterCategory
import com.cylaria.data.model.ParameterType
import com.cylaria.data.preferences.ConfigManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 自定义参数编辑对话框（新增或编辑）
 */
@Composable
fun CustomParameterEditor(
    onDismiss: () -> Unit,
    onSave: (CharacterDraft) -> Unit,
    draft: CharacterDraft?
) {
    // A non-null draft selects editing mode, which keeps the draft's id, locks the API name field
    // and picks the edit title.
    val isEditing = draft != null

    // Fields are seeded from draft only when the dialog first enters composition; the caller
    // removes the dialog on dismiss or successful save, so the next opening seeds them again.
    var name by remember { mutableStateOf(draft?.name ?: "") }
    var apiName by remember { mutableStateOf(draft?.apiName ?: "") }
    var description by remember { mutableStateOf(draft?.description ?: "") }
    // Type and category are stored as enum names; valueOf throws IllegalArgumentException on a
    // name that matches no constant, and a new parameter starts as STRING in GENERATION.
    var type by remember { mutableStateOf(draft?.type?.let { ParameterType.valueOf(it) } ?: ParameterType.STRING) }
    var defaultValue by remember { mutableStateOf(draft?.defaultValue ?: "") }
    var minValue by remember { mutableStateOf(draft?.minValue ?: "") }
    var maxValue by remember { mutableStateOf(draft?.maxValue ?: "") }
    var category by remember { mutableStateOf(draft?.category?.let { ParameterCategory.valueOf(it) } ?: ParameterCategory.GENERATION) }

    // Each error holds localized text or null; null means the field passes, and the save handler
    // calls onSave only when all four are null.
    var nameError by remember { mutableStateOf<String?>(null) }
    var valueError by remember { mutableStateOf<String?>(null) }
    var minValueError by remember { mutableStateOf<String?>(null) }
    var maxValueError by remember { mutableStateOf<String?>(null) }
    var typeMenuExpanded by remember { mutableStateOf(false) }
    var categoryMenuExpanded by remember { mutableStateOf(false) }

    // Strings are resolved here in composable scope because the click handlers below are not
    // composable and cannot call stringResource.
    val title = if (isEditing) stringResource(R.string.edit_custom_parameter) else stringResource(R.string.add_custom_parameter)
    val nameLabel = stringResource(R.string.parameter_name)
    val apiNameLabel = stringResource(R.string.parameter_api_name)
    val descriptionLabel = stringResource(R.string.parameter_description)
    val typeLabelText = stringResource(R.string.parameter_type)
    val defaultValueLabel = stringResource(R.string.parameter_default_value)
    val minValueLabel = stringResource(R.string.parameter_min_value)
    val maxValueLabel = stringResource(R.string.parameter_max_value)
    val categoryLabelText = stringResource(R.string.parameter_category)
    val nameRequiredText = stringResource(R.string.parameter_name_required)
    val saveText = stringResource(R.string.save)
    val cancelText = stringResource(R.string.cancel)
    val mustBeIntegerText = stringResource(R.string.must_be_integer)
    val mustBeFloatText = stringResource(R.string.must_be_float)
    val mustBeBooleanText = stringResource(R.string.must_be_boolean)
    val mustBeValidJsonText = stringResource(R.string.must_be_valid_json)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                nameError = if (name.isBlank()) nameRequiredText else null
                valueError = when (type) {
                    // The default value is checked against the chosen type only at save time: INT
                    // rejects '1.5' via toIntOrNull, BOOLEAN accepts only exact lowercase 'true'
                    // or 'false', OBJECT must parse as a JSON object so '[1]' or empty text fails,
                    // and STRING accepts anything, including empty text.
                    ParameterType.INT -> if (defaultValue.toIntOrNull() == null) mustBeIntegerText else null
                    ParameterType.FLOAT -> if (defaultValue.toFloatOrNull() == null) mustBeFloatText else null
                    ParameterType.BOOLEAN -> if (defaultValue.toBooleanStrictOrNull() == null) mustBeBooleanText else null
                    ParameterType.OBJECT -> if (runCatching { JSONObject(defaultValue) }.isFailure) mustBeValidJsonText else null
                    ParameterType.STRING -> null
                }
                // 仅数值类型的范围需要校验
                val rangeError = when (type) {
                    // The range messages reuse the default-value texts, so a bad FLOAT minimum
                    // shows the same message as a bad FLOAT default.
                    ParameterType.INT -> mustBeIntegerText
                    ParameterType.FLOAT -> mustBeFloatText
                    else -> null
                }
                val isValidNumber: (String) -> Boolean = { text ->
                    when (type) {
                        // For non-numeric types this check passes any text, and rangeError is null
                        // there too, so min and max never block saving for STRING, BOOLEAN or
                        // OBJECT.
                        ParameterType.INT -> text.toIntOrNull() != null
                        ParameterType.FLOAT -> text.toFloatOrNull() != null
                        else -> true
                    }
                }
                minValueError = if (minValue.isNotBlank() && !isValidNumber(minValue)) rangeError else null
                maxValueError = if (maxValue.isNotBlank() && !isValidNumber(maxValue)) rangeError else null
                if (nameError == null && valueError == null && minValueError == null && maxValueError == null) {
                    // When editing, the draft keeps its id so the caller can replace the matching
                    // parameter by id; a new draft gets a random UUID. The current value survives
                    // only when the type is unchanged: an INT draft with current '5' switched to
                    // FLOAT is saved with current equal to the new default, so toParameter never
                    // parses an old value under a new type. Blank min and max become null.
                    onSave(
                        CharacterDraft(
                            id = draft?.id ?: UUID.randomUUID().toString(),
                            name = name,
                            apiName = apiName,
                            description = description,
                            defaultValue = defaultValue,
                            currentValue = draft?.currentValue?.takeIf { draft.type == type.name } ?: defaultValue,
                            isEnabled = draft?.isEnabled ?: true,
                            type = type.name,
                            minValue = minValue.ifBlank { null },
                            maxValue = maxValue.ifBlank { null },
                            category = category.name
                        )
                    )
                }
            }) {
                Text(saveText)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(cancelText)
            }
        },
        title = {
            Text(title)
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Typing clears the name error at once; it is set again only on the next save
                // attempt.
                OutlinedTextField(
                    value = name,
                    onValueChange = {
                        name = it
                        nameError = null
                    },
                    label = { Text(nameLabel) },
                    isError = nameError != null,
                    supportingText = { nameError?.let { Text(it) } },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                // The API name can be set only when adding; while editing, the field is disabled
                // and the draft's value passes through unchanged.
                OutlinedTextField(
                    value = apiName,
                    onValueChange = { apiName = it },
                    label = { Text(apiNameLabel) },
                    enabled = !isEditing,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    label = { Text(descriptionLabel) },
                    modifier = Modifier.fillMaxWidth()
                )
                Text(typeLabelText, style = MaterialTheme.typography.labelMedium)
                Box {
                    OutlinedButton(
                        onClick = { typeMenuExpanded = true },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The button shows the localized name of the current type; the menu lists
                        // every ParameterType constant in declaration order.
                        Text(typeLabel(type))
                    }
                    DropdownMenu(
                        expanded = typeMenuExpanded,
                        onDismissRequest = { typeMenuExpanded = false }
                    ) {
                        // Picking a type clears the default-value error, since the old message may
                        // not fit the new type; the value itself is checked again only on save.
                        ParameterType.values().forEach { option ->
                            DropdownMenuItem(
                                text = { Text(typeLabel(option)) },
                                onClick = {
                                    type = option
                                    valueError = null
                                    typeMenuExpanded = false
                                }
                            )
                        }
                    }
                }
                // Only OBJECT is checked on each keystroke; for every other type, any earlier
                // error is cleared here and the value is checked again on save.
                OutlinedTextField(
                    value = defaultValue,
                    onValueChange = {
                        defaultValue = it
                        valueError = if (type == ParameterType.OBJECT && runCatching { JSONObject(it) }.isFailure) {
                            mustBeValidJsonText
                        } else {
                            null
                        }
                    },
                    label = { Text(defaultValueLabel) },
                    isError = valueError != null,
                    supportingText = { valueError?.let { Text(it) } },
                    modifier = Modifier.fillMaxWidth()
                )
                // Range fields appear only for numeric types; text already typed into them stays
                // in state if the type is switched away.
                if (type == ParameterType.INT || type == ParameterType.FLOAT) {
                    OutlinedTextField(
                        value = minValue,
                        onValueChange = {
                            minValue = it
                            minValueError = null
                        },
                        label = { Text(minValueLabel) },
                        isError = minValueError != null,
                        supportingText = { minValueError?.let { Text(it) } },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    OutlinedTextField(
                        value = maxValue,
                        onValueChange = {
                            maxValue = it
                            maxValueError = null
                        },
                        label = { Text(maxValueLabel) },
                        isError = maxValueError != null,
                        supportingText = { maxValueError?.let { Text(it) } },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Text(categoryLabelText, style = MaterialTheme.typography.labelMedium)
                Box {
                    OutlinedButton(
                        onClick = { categoryMenuExpanded = true },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(categoryLabel(category))
                    }
                    DropdownMenu(
                        expanded = categoryMenuExpanded,
                        onDismissRequest = { categoryMenuExpanded = false }
                    ) {
                        // The category has no validation; the chosen constant's name is written
                        // into the draft.
                        ParameterCategory.values().forEach { option ->
                            DropdownMenuItem(
                                text = { Text(categoryLabel(option)) },
                                onClick = {
                                    category = option
                                    categoryMenuExpanded = false
                                }
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * API 密钥池区域
 */
@Composable
fun ApiKeyPoolSection(
    config: ModelConfig,
    configManager: ConfigManager,
    showNotification: (String) -> Unit
) {
    // Switch and pool state are keyed to config.id, so moving to another config seeds them again
    // from that config; the dialog flags below are not keyed and survive such a switch.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val useApiKeyPool = remember(config.id) { mutableStateOf(config.useMultipleApiKeys) }
    val apiKeyPool = remember(config.id) { mutableStateOf(config.apiKeyPool) }
    val showAddKeyState = remember { mutableStateOf(false) }
    var showAddKeyDialog by showAddKeyState
    val editingKeyState = remember { mutableStateOf<ApiKeyEntry?>(null) }
    var editingKey by editingKeyState
    val showClearState = remember { mutableStateOf(false) }
    var showClearDialog by showClearState
    // One tester per config id. Its state is read with collectAsState without an initial value,
    // which requires a StateFlow, so the section recomposes whenever that state changes.
    val poolTester = remember(config.id) {
        ApiKeyPoolAvailabilityTester(config.id, configManager)
    }
    val testStateHolder = poolTester.state.collectAsState()
    val testState by testStateHolder

    // OpenDocument yields null when the picker is cancelled, so nothing runs; otherwise the import
    // task receives the same pool and switch state holders, so anything it writes to them is what
    // this section shows.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            scope.launch {
                BatchKeyImportTask(context, uri, showNotification, apiKeyPool, scope, configManager, config, useApiKeyPool).run()
            }
        }
    }
    // The export target is created as a text/plain document; a cancelled picker yields null and
    // the export call is skipped.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
        if (uri != null) {
            scope.launch {
                ExportApiKeysLambda(context, uri, showNotification, apiKeyPool)
            }
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The card body: the pool switch and, while it is on, the keys with their test, add,
        // import, export and clear actions.
        ApiKeyPoolSection(
            useApiKeyPool, scope, configManager, config, apiKeyPool, {}, context, importLauncher, exportLauncher,
            editingKeyState, testStateHolder, poolTester, showAddKeyState, showClearState, 1,
        ).AnimatedContent(this)
    }

    // Clearing empties the pool first and only then launches the save, so the coroutine reads the
    // empty list when it copies state into the config.
    if (showClearDialog) {
        AlertDialog(
            onDismissRequest = { showClearDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showClearDialog = false
                    apiKeyPool.value = emptyList()
                    launchPoolTest(context, useApiKeyPool, apiKeyPool, config, configManager, scope, showNotification)
                }) {
                    Text(stringResource(R.string.save))
                }
            },
            dismissButton = {
                TextButton(onClick = { showClearDialog = false }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = {
                Icon(Icons.Default.Warning, contentDescription = null)
            },
            text = {
                Text(apiKeyPool.value.size.toString())
            }
        )
    }

    // One dialog serves both add and edit: a non-null editingKey means edit, otherwise the add
    // flag opened it; both are reset after save or dismiss.
    if (showAddKeyDialog || editingKey != null) {
        ParameterInfoCard(
            entry = editingKey,
            onDismiss = {
                showAddKeyDialog = false
                editingKey = null
            },
            onSave = { keyText ->
                val editing = editingKey
                apiKeyPool.value = if (editing != null) {
                    // The edited entry is matched with ==, not by id, so every entry equal to it
                    // gets the new key text; its name and other fields are kept through copy.
                    apiKeyPool.value.map { if (it == editing) it.copy(key = keyText) else it }
                } else {
                    // A new key gets a fresh UUID and a name derived from the pool size before
                    // adding: with two keys present, the new one is named 'Key 3'.
                    apiKeyPool.value + ApiKeyEntry(id = UUID.randomUUID().toString(), key = keyText, name = "Key ${apiKeyPool.value.size + 1}")
                }
                launchPoolTest(context, useApiKeyPool, apiKeyPool, config, configManager, scope, showNotification)
                showAddKeyDialog = false
                editingKey = null
            }
        )
    }
}

/**
 * Launches a coroutine in scope that writes the current switch and pool into the model config and
 * returns at once. Callers must set the state before calling, because the values are read when the
 * coroutine body runs, not at call time.
 */
fun launchPoolTest(
    context: Context,
    useApiKeyPool: MutableState<Boolean>,
    apiKeyPool: MutableState<List<ApiKeyEntry>>,
    config: ModelConfig,
    configManager: ConfigManager,
    scope: CoroutineScope,
    showNotification: (String) -> Unit
) {
    scope.launch {
        try {
            // The whole config is written back. Switch and pool come from the current state, and
            // every other field comes from the config passed in. A failed save is reported only as
            // notification text, using the exception's own text when there is no localized
            // message.
            configManager.updateModelConfig(config.copy(useMultipleApiKeys = useApiKeyPool.value, apiKeyPool = apiKeyPool.value))
        } catch (e: Exception) {
            showNotification(e.localizedMessage ?: e.toString())
        }
    }
}

/**
 * API 密钥编辑对话框
 */
@Composable
fun ParameterInfoCard(
    entry: ApiKeyEntry?,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    // The text is seeded from the entry once, when the dialog enters composition; the caller
    // removes the dialog after save or dismiss, so the next opening seeds it again.
    var keyText by remember { mutableStateOf(entry?.key ?: "") }
    val isNewCard = entry == null
    // Save is enabled only while the text is not blank, so onSave never gets a blank key, though
    // surrounding spaces are passed on as typed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onSave(keyText) },
                enabled = keyText.isNotBlank()
            ) {
                Text(stringResource(R.string.save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = {
            Text(if (isNewCard) "Add API Key" else "Edit API Key")
        },
        text = {
            OutlinedTextField(
                value = keyText,
                onValueChange = { keyText = it },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
    )
}

/**
 * 密钥池中的单个密钥行
 */
@Composable
fun ApiKeyItemRow(
    entry: ApiKeyEntry,
    onEdit: (ApiKeyEntry) -> Unit,
    onDelete: (ApiKeyEntry) -> Unit
) {
    // One row per pool entry; the edit and delete buttons only hand the entry back to the caller,
    // which decides what changes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Key,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Only the last four characters of the key are shown, so 'abcd1234' appears as
        // '(...1234)'; a key shorter than four characters is shown whole.
        Text(
            text = "${entry.name} (...${entry.key.takeLast(4)})",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )
        // 状态图标与颜色按状态枚举的序号选择
        val statusIcon = when (entry.status.ordinal) {
            // Ordinal 0 gets the neutral info icon, 1 the check and 2 the error icon; any later
            // constant throws NoWhenBranchMatchedException during composition.
            0 -> Icons.Default.Info
            1 -> Icons.Default.CheckCircle
            2 -> Icons.Default.Error
            else -> throw NoWhenBranchMatchedException()
        }
        val statusColor = when (entry.status.ordinal) {
            0 -> MaterialTheme.colorScheme.onSurfaceVariant
            1 -> MaterialTheme.colorScheme.primary
            2 -> MaterialTheme.colorScheme.error
            else -> throw NoWhenBranchMatchedException()
        }
        Icon(
            imageVector = statusIcon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = statusColor
        )
        IconButton(
            onClick = { onEdit(entry) },
            modifier = Modifier.size(32.dp)
        ) {
            Icon(Icons.Default.Edit, contentDescription = null, modifier = Modifier.size(16.dp))
        }
        IconButton(
            onClick = { onDelete(entry) },
            modifier = Modifier.size(32.dp)
        ) {
            Icon(Icons.Default.Delete, contentDescription = null, modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * 模型参数
 */
@Composable
fun ModelParametersSection(
    config: ModelConfig,
    configManager: ConfigManager,
    showNotification: (String) -> Unit
) {
    // parameters is the list that is shown and saved. parameterInputs maps a parameter id to the
    // raw text in its value field, so half-typed or invalid text is kept across recompositions
    // while the typed value stays as it was.
    val scope = rememberCoroutineScope()
    var showAddDialog by remember { mutableStateOf(false) }
    var parameters by remember { mutableStateOf<List<ModelParameter<Any?>>>(emptyList()) }
    val parameterInputs = remember { mutableStateMapOf<String, String>() }

    stringResource(R.string.max_tokens_name)
    stringResource(R.string.max_tokens_description)
    stringResource(R.string.temperature_name)
    stringResource(R.string.temperature_description)
    stringResource(R.string.top_p_name)
    stringResource(R.string.top_p_description)
    stringResource(R.string.top_k_name)
    stringResource(R.string.top_k_description)
    stringResource(R.string.presence_penalty_name)
    stringResource(R.string.presence_penalty_description)
    stringResource(R.string.frequency_penalty_name)
    stringResource(R.string.frequency_penalty_description)
    stringResource(R.string.repetition_penalty_name)
    stringResource(R.string.repetition_penalty_description)
    stringResource(R.string.parameters_saved)
    val parametersResetText = stringResource(R.string.parameters_reset)
    val resetParametersText = stringResource(R.string.reset_parameters)
    stringResource(R.string.save_parameters)
    stringResource(R.string.value)
    stringResource(R.string.range_format)
    val customParameterAddedText = stringResource(R.string.custom_parameter_added)
    val addCustomParameterFailedText = stringResource(R.string.add_custom_parameter_failed)
    val addCustomParameterText = stringResource(R.string.add_custom_parameter)
    val customParametersSectionTitle = stringResource(R.string.custom_parameters_section)
    val customParameterUpdatedText = stringResource(R.string.custom_parameter_updated)

    // Reloads the list whenever config changes by equality, replacing any local edits with what
    // ConfigManager returns.
    LaunchedEffect(config) {
        parameters = configManager.getModelParameters(config.id)
    }

    // Each parsed keystroke from a value field lands here: the matching parameter is copied with
    // the new value, the list state is replaced, and the same list is handed to
    // SaveParametersTask, all in a coroutine in this section's scope.
    val updateParameterValue: (String, Any?) -> Unit = { parameterId, newValue ->
        scope.launch {
            val updated = parameters.map { if (it.id == parameterId) it.copy(currentValue = newValue) else it }
            parameters = updated
            SaveParametersTask(configManager, config, updated).run()
        }
    }
    // Toggling follows the value path: the matching parameter is copied with the new enabled flag,
    // and the list state is replaced before the list is passed to SaveParametersLambda.
    val updateParameterEnabled: (String, Boolean) -> Unit = { parameterId, enabled ->
        scope.launch {
            val updated = parameters.map { if (it.id == parameterId) it.copy(isEnabled = enabled) else it }
            parameters = updated
            SaveParametersLambda(configManager, config, updated)
        }
    }
    // Reset copies each default into currentValue and clears parameterInputs. Without the clear, a
    // field where the user had typed '0.9' would keep showing that text, because inputText prefers
    // stored text over the current value.
    val resetAllParameters: () -> Unit = {
        scope.launch {
            val resetParameters = parameters.map { param ->
                param.copy(currentValue = param.defaultValue)
            }
            parameters = resetParameters
            parameterInputs.clear()
            configManager.saveParameters(config.id, resetParameters)
            showNotification(parametersResetText)
        }
    }

    // Built-in parameters get a group only for these three categories, while custom ones are
    // listed together whatever category they carry.
    val generationParameters = parameters.filter { it.category == ParameterCategory.GENERATION && !it.isCustom }
    val creativityParameters = parameters.filter { it.category == ParameterCategory.CREATIVITY && !it.isCustom }
    val repetitionParameters = parameters.filter { it.category == ParameterCategory.REPETITION && !it.isCustom }
    val customParameters = parameters.filter { it.isCustom }

    var editingParameter by remember { mutableStateOf<CharacterDraft?>(null) }
    // The editor opens for add when showAddDialog is set and for edit when editingParameter holds
    // a draft.
    if (showAddDialog || editingParameter != null) {
        CustomParameterEditor(
            onDismiss = {
                showAddDialog = false
                editingParameter = null
            },
            onSave = { draft ->
                scope.launch {
                    // Conversion and save share one try: a NumberFormatException from toParameter
                    // or any save failure shows the failure text and leaves both the list and the
                    // open dialog as they were.
                    try {
                        // isUpdate is read when the coroutine runs; an update replaces the entry
                        // with the same id in place, and an add appends to the end.
                        val isUpdate = editingParameter != null
                        val newParameter = draft.toParameter()
                        val updated = if (isUpdate) {
                            parameters.map { if (it.id == newParameter.id) newParameter else it }
                        } else {
                            parameters + newParameter
                        }
                        // The list is saved before the state is replaced, so the screen shows the
                        // new list only after the write succeeded.
                        configManager.saveParameters(config.id, updated)
                        parameters = updated
                        showNotification(if (isUpdate) customParameterUpdatedText else customParameterAddedText)
                        showAddDialog = false
                        editingParameter = null
                    } catch (e: Exception) {
                        showNotification(addCustomParameterFailedText)
                    }
                }
            },
            draft = editingParameter
        )
    }

    // rememberSaveable keeps the expanded flag across recreation such as rotation; the card starts
    // collapsed.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { isExpanded = !isExpanded },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Default.Tune, contentDescription = null)
                Text(stringResource(R.string.model_parameters_title), modifier = Modifier.padding(start = 8.dp))
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    if (isExpanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                    contentDescription = null
                )
            }
            if (isExpanded) {
                TemperatureRecommendation()
                // Groups appear in this fixed order, and an empty group gets no header; first()
                // cannot fail because of the isNotEmpty check.
                for (group in listOf(generationParameters, creativityParameters, repetitionParameters)) {
                    if (group.isNotEmpty()) {
                        Text(
                            text = categoryLabel(group.first().category),
                            style = MaterialTheme.typography.titleSmall
                        )
                        // Built-in items pass empty edit and delete lambdas; ParameterSliderItem
                        // shows those buttons only for custom parameters.
                        group.forEach { parameter ->
                            ParameterSliderItem(
                                parameter = parameter,
                                onEnabledChange = { updateParameterEnabled(parameter.id, it) },
                                onValueChange = { updateParameterValue(parameter.id, it) },
                                onEdit = {},
                                onDelete = {},
                                inputText = parameterInputs[parameter.id] ?: parameter.currentValue?.toString().orEmpty(),
                                onInputTextChange = { parameterInputs[parameter.id] = it }
                            )
                        }
                    }
                }
                Text(
                    text = customParametersSectionTitle,
                    style = MaterialTheme.typography.titleSmall
                )
                // The custom header is shown even when there are no custom parameters. Edit turns
                // a parameter back into a string draft with toString (a FLOAT default of 0.7f
                // becomes '0.7'), which opens the editor; delete removes the id, saves, then
                // updates the list.
                customParameters.forEach { parameter ->
                    ParameterSliderItem(
                        parameter = parameter,
                        onEnabledChange = { updateParameterEnabled(parameter.id, it) },
                        onValueChange = { updateParameterValue(parameter.id, it) },
                        onEdit = {
                            editingParameter = CharacterDraft(
                                id = parameter.id,
                                name = parameter.name,
                                apiName = parameter.apiName,
                                description = parameter.description,
                                defaultValue = parameter.defaultValue.toString(),
                                currentValue = parameter.currentValue.toString(),
                                isEnabled = parameter.isEnabled,
                                type = parameter.valueType.name,
                                minValue = parameter.minValue?.toString(),
                                maxValue = parameter.maxValue?.toString(),
                                category = parameter.category.name
                            )
                        },
                        onDelete = {
                            scope.launch {
                                val updated = parameters.filter { it.id != parameter.id }
                                configManager.saveParameters(config.id, updated)
                                parameters = updated
                            }
                        },
                        inputText = parameterInputs[parameter.id] ?: parameter.currentValue?.toString().orEmpty(),
                        onInputTextChange = { parameterInputs[parameter.id] = it }
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Reset acts on every parameter at once, built-in and custom alike.
                    OutlinedButton(onClick = resetAllParameters) {
                        Text(resetParametersText)
                    }
                    Button(onClick = { showAddDialog = true }) {
                        Text(addCustomParameterText)
                    }
                }
            }
        }
    }
}

/**
 * 单个参数项卡片
 */
@Composable
fun ParameterSliderItem(
    parameter: ModelParameter<Any?>,
    onEnabledChange: (Boolean) -> Unit,
    onValueChange: (Any?) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    inputText: String,
    onInputTextChange: (String) -> Unit
) {
    val context = LocalContext.current
    var showDescription by remember { mutableStateOf(false) }
    // The error flag is local to this item and starts false whenever the item enters composition;
    // the raw text belongs to the caller through inputText and onInputTextChange.
    var hasInputError by remember { mutableStateOf(false) }
    val valueLabel = stringResource(R.string.parameter_value)
    val rangeFormat = stringResource(R.string.parameter_range_format)
    val mustBeIntegerText = stringResource(R.string.must_be_integer)
    val mustBeFloatText = stringResource(R.string.must_be_float)
    val mustBeBooleanText = stringResource(R.string.must_be_boolean)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = parameter.name,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall
                )
                IconButton(onClick = { showDescription = !showDescription }) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
                if (parameter.isCustom) {
                    IconButton(onClick = onEdit) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                    IconButton(onClick = onDelete) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                }
                Switch(
                    checked = parameter.isEnabled,
                    onCheckedChange = onEnabledChange
                )
            }
            if (showDescription) {
                Text(text = parameter.description, style = MaterialTheme.typography.bodySmall)
            }
            // The range line needs both bounds, so a parameter with only a minimum shows no range.
            if (parameter.minValue != null && parameter.maxValue != null) {
                Text(
                    text = String.format(rangeFormat, parameter.minValue, parameter.maxValue),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Text is always stored through onInputTextChange first and then parsed by type, and
            // only a parsed value reaches onValueChange. Typing '-' into a FLOAT field keeps the
            // text, sets the error and leaves the saved value unchanged, while STRING and OBJECT
            // text always parses as itself and never errors.
            OutlinedTextField(
                value = inputText,
                onValueChange = { text ->
                    onInputTextChange(text)
                    val parsed: Any? = when (parameter.valueType) {
                        ParameterType.INT -> text.toIntOrNull()
                        ParameterType.FLOAT -> text.toFloatOrNull()
                        // BOOLEAN needs exact lowercase 'true' or 'false'; 'True' is rejected.
                        ParameterType.BOOLEAN -> text.toBooleanStrictOrNull()
                        else -> text
                    }
                    hasInputError = parsed == null
                    if (parsed != null) {
                        onValueChange(parsed)
                    }
                },
                label = { Text(valueLabel) },
                isError = hasInputError,
                supportingText = {
                    if (hasInputError) {
                        Text(
                            when (parameter.valueType) {
                                // INT and BOOLEAN have their own messages and FLOAT takes the else
                                // branch; STRING and OBJECT never set the error.
                                ParameterType.INT -> mustBeIntegerText
                                ParameterType.BOOLEAN -> mustBeBooleanText
                                else -> mustBeFloatText
                            }
                        )
                    }
                },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * 参数提示卡片
 */
@Composable
fun ParameterHintCard(text: String) {
    // Shows the given text in a tinted, rounded surface with vertical spacing and keeps no state
    // of its own.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.25f)
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 温度推荐文本
 */
@Composable
fun TemperatureRecommendation() {
    // A static row with the localized temperature advice and an info-icon badge; it has no click
    // handling and is placed at the top of the expanded parameter card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.temperature_recommendation),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        ) {
            Icon(
                Icons.Default.Info,
                contentDescription = null,
                modifier = Modifier.padding(4.dp)
            )
        }
    }
}

/**
 * 参数草稿 -> 参数
 */
fun CharacterDraft.toParameter(): ModelParameter<Any?> {
    // Turns the all-string draft into a typed parameter that is always marked custom. valueOf
    // throws IllegalArgumentException on unknown type or category names. Parsing is strict for INT
    // and FLOAT, where toInt or toFloat throws NumberFormatException on text like '1.5' as INT. It
    // is lenient for BOOLEAN, and STRING and OBJECT keep the text as it is. Only INT and FLOAT
    // carry min and max.
    return when (ParameterType.valueOf(type)) {
        ParameterType.INT -> ModelParameter(
            id = id,
            name = name,
            apiName = apiName,
            description = description,
            defaultValue = defaultValue.toInt(),
            currentValue = currentValue.toInt(),
            isEnabled = isEnabled,
            valueType = ParameterType.INT,
            minValue = minValue?.toInt(),
            maxValue = maxValue?.toInt(),
            category = ParameterCategory.valueOf(category),
            isCustom = true,
        )
        // FLOAT bounds parse the same way, so a minimum of '1' becomes 1.0f.
        ParameterType.FLOAT -> ModelParameter(
            id = id,
            name = name,
            apiName = apiName,
            description = description,
            defaultValue = defaultValue.toFloat(),
            currentValue = currentValue.toFloat(),
            isEnabled = isEnabled,
            valueType = ParameterType.FLOAT,
            minValue = minValue?.toFloat(),
            maxValue = maxValue?.toFloat(),
            category = ParameterCategory.valueOf(category),
            isCustom = true,
        )
        ParameterType.STRING -> ModelParameter(
            id = id,
            name = name,
            apiName = apiName,
            description = description,
            defaultValue = defaultValue,
            currentValue = currentValue,
            isEnabled = isEnabled,
            valueType = ParameterType.STRING,
            category = ParameterCategory.valueOf(category),
            isCustom = true,
        )
        // toBoolean never throws: it yields true only for 'true' in any letter case, so any other
        // text becomes false here.
        ParameterType.BOOLEAN -> ModelParameter(
            id = id,
            name = name,
            apiName = apiName,
            description = description,
            defaultValue = defaultValue.toBoolean(),
            currentValue = currentValue.toBoolean(),
            isEnabled = isEnabled,
            valueType = ParameterType.BOOLEAN,
            category = ParameterCategory.valueOf(category),
            isCustom = true,
        )
        // OBJECT values stay as raw JSON text and are not parsed here, so the editor's JSONObject
        // check is the only validation they get.
        ParameterType.OBJECT -> ModelParameter(
            id = id,
            name = name,
            apiName = apiName,
            description = description,
            defaultValue = defaultValue,
            currentValue = currentValue,
            isEnabled = isEnabled,
            valueType = ParameterType.OBJECT,
            category = ParameterCategory.valueOf(category),
            isCustom = true,
        )
    }
}

/**
 * 获取分类的显示名称
 */
@Composable
fun categoryLabel(category: ParameterCategory): String {
    // The when is an expression over the enum, so adding a ParameterCategory constant fails
    // compilation until it gets a label here.
    return when (category) {
        ParameterCategory.GENERATION -> stringResource(R.string.generation_parameters)
        ParameterCategory.CREATIVITY -> stringResource(R.string.creativity_parameters)
        ParameterCategory.REPETITION -> stringResource(R.string.repetition_parameters)
        ParameterCategory.OTHER -> stringResource(R.string.other_parameters)
    }
}

/**
 * 获取类型的显示名称
 */
@Composable
fun typeLabel(type: ParameterType): String {
    // The same exhaustive rule as in categoryLabel applies: each ParameterType constant needs its
    // own string resource branch.
    return when (type) {
        ParameterType.INT -> stringResource(R.string.value_type_int)
        ParameterType.FLOAT -> stringResource(R.string.value_type_float)
        ParameterType.STRING -> stringResource(R.string.value_type_string)
        ParameterType.BOOLEAN -> stringResource(R.string.value_type_boolean)
        ParameterType.OBJECT -> stringResource(R.string.value_type_object)
    }
}
