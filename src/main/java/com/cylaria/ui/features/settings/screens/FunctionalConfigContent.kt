package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.FunctionConfigMapping
import com.cylaria.data.preferences.FunctionalConfigManager
import kotlinx.coroutines.launch

/**
 * Models per function: for each kind of work (chat, summary, translation, ...) the model config
 * and, when the config lists several models, which one of them is used.
 */
@Composable
fun functionalConfigContent(onBack: () -> Unit, onCustomStopToken: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val manager = remember { FunctionalConfigManager(context.applicationContext) }
    val mapping by manager.configFlow.collectAsState(initial = emptyMap())
    val configs = remember { mutableStateOf<List<ModelConfig>>(emptyList()) }
    val saved = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        manager.configManager.initialize()
        configs.value = manager.configManager.getAllModelConfigs()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        FunctionType.entries.forEach { type ->
            val current = mapping[type] ?: FunctionConfigMapping()
            val config = configs.value.firstOrNull { it.id == current.configId }
            val expanded = remember(type) { mutableStateOf(false) }
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(type.name, fontWeight = FontWeight.SemiBold)
                    val models = config?.modelName?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
                    val label = (config?.name ?: current.configId) +
                        (models.getOrNull(current.modelIndex)?.let { " · $it" } ?: "")
                    OutlinedButton(onClick = { expanded.value = true }) { Text(label) }
                    DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                        configs.value.forEach { option ->
                            val names = option.modelName.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                            names.ifEmpty { listOf("") }.forEachIndexed { index, model ->
                                DropdownMenuItem(
                                    text = { Text(if (model.isEmpty()) option.name else "${option.name} · $model") },
                                    onClick = {
                                        expanded.value = false
                                        scope.launch { SaveFunctionalConfigAction(manager, type, option.id, index, context, saved)() }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
        if (saved.value) Text(stringResource(R.string.config_saved), color = MaterialTheme.colorScheme.primary)
        Text(
            stringResource(R.string.functional_config_hint),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
