package com.cylaria.ui.features.packages.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LocalContentColor
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import com.cylaria.ui.main.appLocal
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.exporter.ImportExportManager
import com.cylaria.data.mcp.DownloadingState
import com.cylaria.data.mcp.ExtractingState
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.McpResult
import com.cylaria.data.mcp.McpState
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.mcp.addRemoteServer
import com.cylaria.data.mcp.uninstallPlugin
import com.cylaria.data.mcp.plugins.DefaultPlugin
import com.cylaria.data.mcp.plugins.FailedStatus
import com.cylaria.data.mcp.plugins.InProgressStatus
import com.cylaria.data.mcp.plugins.SuccessStatus
import com.cylaria.ui.features.packages.components.dialogs.ActionLauncher
import com.cylaria.ui.features.packages.components.dialogs.UriActionHandler
import com.cylaria.ui.features.packages.components.dialogs.exportSelectedServerAction
import com.cylaria.ui.features.packages.components.dialogs.loadServerIdsAction
import com.cylaria.ui.features.packages.components.dialogs.loadSkillDirectoriesAction
import com.cylaria.ui.features.packages.screens.mcp.components.McpComponents
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerDetailViewModel
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The packages screen: the installed MCP plugins, each with its enabled switch and the number of
 * its tools registered as "server:tool", and the form that connects a remote MCP service
 * (name, host address, connection type httpStream or sse, optional bearer token), and the ways to
 * the MCP market and the skill market.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun McpPluginScreen(
    onNavigateToAccessibility: () -> Unit,
    onNavigateToPlugins: () -> Unit,
    onNavigateToSkills: () -> Unit = {},
) {
    val context = LocalContext.current
    val repository = remember { McpRepository(context.applicationContext) }
    val plugins by repository.plugins.collectAsState()
    val scope = rememberCoroutineScope()
    var toolCounts by remember { mutableStateOf(toolCounts(context, plugins)) }

    var name by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var remoteUrl by remember { mutableStateOf("") }
    var bearerToken by remember { mutableStateOf("") }
    var transport by remember { mutableStateOf("httpStream") }
    var transportMenu by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    val deployViewModel = viewModel { McpViewModel(context.applicationContext) }
    // The plugin the deploy card asks about, and the one whose deploy runs.
    var deployCandidate by remember { mutableStateOf<PluginMetadata?>(null) }
    val pluginToDeploy = remember { mutableStateOf<String?>(null) }
    val deployState by deployViewModel.pluginState.collectAsState()
    LaunchedEffect(pluginToDeploy.value) {
        deployPluginEffect(deployViewModel, pluginToDeploy)
        pluginToDeploy.value = null
    }
    LaunchedEffect(deployState) {
        if (deployState is SuccessStatus || deployState is FailedStatus) toolCounts = toolCounts(context, repository.plugins.value)
    }
    // The tools each installed plugin's bridge service reports, loaded again when the installed
    // plugins change or a deploy ends.
    val pluginToolsMap = remember { mutableStateOf<Map<String, List<String>>>(emptyMap()) }
    val isToolsLoading = remember { mutableStateOf(false) }
    val installedIds = plugins.filter { it.isInstalled }.map { it.id }.toSet()
    LaunchedEffect(installedIds, deployState) { LoadPluginTools(installedIds, context, isToolsLoading, pluginToolsMap) }
    PluginDeployedToastEffect(deployViewModel.pluginState.collectAsState(), deployViewModel.currentDeployingPlugin.collectAsState(), context, repository)
    // The plugin whose configuration (command, args, env) is edited, its JSON as PluginConfigLoader
    // exports it, and the edited text SavePluginConfigAction2 saves.
    val configPluginId = remember { mutableStateOf<String?>(null) }
    val pluginConfigJson = remember { mutableStateOf<String?>(null) }
    PluginConfigLoader(configPluginId, repository.localServer, pluginConfigJson)
    val editedConfig = remember(pluginConfigJson.value) { mutableStateOf(pluginConfigJson.value.orEmpty()) }
    val configId = configPluginId.value
    if (configId != null && pluginConfigJson.value != null) {
        val close = { configPluginId.value = null; pluginConfigJson.value = null }
        AlertDialog(
            onDismissRequest = close,
            title = { Text(stringResource(R.string.mcp_config_content)) },
            text = { OutlinedTextField(editedConfig.value, { editedConfig.value = it }, Modifier.fillMaxWidth()) },
            confirmButton = {
                TextButton(onClick = { scope.launch { SavePluginConfigAction2(repository.localServer, configId, context, editedConfig)(this); close() } }) {
                    Text(stringResource(R.string.save))
                }
            },
            dismissButton = { TextButton(onClick = close) { Text(stringResource(R.string.cancel)) } },
        )
    }
    // The shell's top bar gets the "export all data" and import/export actions while this page shows.
    val setTopBarActions = appLocal.current
    val showExportAllDataDialog = remember { mutableStateOf(false) }
    val showImportExportDialog = remember { mutableStateOf(false) }
    ImportExportTopBarSetup.setup(
        isCurrentScreen = true,
        setTopBarActions = { actions -> setTopBarActions { Row(verticalAlignment = Alignment.CenterVertically) { actions() } } },
        showExportAllDataDialog = showExportAllDataDialog,
        appBarContentColor = LocalContentColor.current,
        showImportExportDialog = showImportExportDialog,
    )
    val exportManager = remember { ImportExportManager(context.applicationContext) }
    if (showExportAllDataDialog.value) ExportAllDataDialog(exportManager) { showExportAllDataDialog.value = false }
    if (showImportExportDialog.value) ExportSelectedDialog(exportManager) { showImportExportDialog.value = false }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Text(stringResource(R.string.plugins_title), style = MaterialTheme.typography.titleLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = onNavigateToPlugins) { Text(stringResource(R.string.screen_title_mcp_market)) }
                OutlinedButton(onClick = onNavigateToSkills) { Text(stringResource(R.string.screen_title_skill_market)) }
            }
        }
        items(plugins.filter { it.isInstalled }, key = { it.id }) { plugin ->
            PluginRow(
                plugin = plugin,
                enabled = repository.localServer.getServerConfig(plugin.id)?.disabled != true,
                toolCount = toolCounts[plugin.id] ?: 0,
                toolNames = pluginToolsMap.value[plugin.id].orEmpty(),
                onEnabledChange = { enabled -> scope.launch { repository.setEnabled(plugin.id, enabled) } },
                onUninstall = { scope.launch { repository.uninstallPlugin(plugin.id) } },
                onDeploy = if (plugin.type == "remote") null else ({ deployCandidate = plugin }),
                onConfigure = { configPluginId.value = plugin.id },
            )
        }
        item(key = "remote_service") {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        stringResource(R.string.connect_remote_service),
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                    )
                    Text(stringResource(R.string.enter_remote_service_info), style = MaterialTheme.typography.bodyMedium)
                    OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.name)) }, singleLine = true)
                    OutlinedTextField(description, { description = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.description)) })
                    // Transport selector
                    ExposedDropdownMenuBox(expanded = transportMenu, onExpandedChange = { transportMenu = it }) {
                        OutlinedTextField(
                            transport, {}, Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable),
                            readOnly = true,
                            label = { Text(stringResource(R.string.connection_type)) },
                            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(transportMenu) },
                        )
                        ExposedDropdownMenu(expanded = transportMenu, onDismissRequest = { transportMenu = false }) {
                            listOf("httpStream", "sse").forEach { option ->
                                DropdownMenuItem(text = { Text(option) }, onClick = { transport = option; transportMenu = false })
                            }
                        }
                    }
                    OutlinedTextField(remoteUrl, { remoteUrl = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.host_address)) }, singleLine = true)
                    OutlinedTextField(
                        bearerToken, { bearerToken = it }, Modifier.fillMaxWidth(),
                        label = { Text("Bearer Token (Optional)") },
                        placeholder = { Text("Enter bearer token for authentication") },
                        singleLine = true,
                    )
                    Button(
                        onClick = {
                            val id = name.trim().lowercase().replace(Regex("[^a-z0-9_-]+"), "-")
                            val metadata = PluginMetadata(
                                id = id,
                                name = name.trim(),
                                description = description,
                                type = "remote",
                                endpoint = remoteUrl.trim(),
                                connectionType = transport,
                                bearerToken = bearerToken.ifBlank { null },
                            )
                            scope.launch {
                                repository.addRemoteServer(metadata)
                                withContext(Dispatchers.IO) {
                                    repository.serverEntry(id)?.let { repository.registerServer(it) }
                                }
                                toolCounts = toolCounts(context, repository.plugins.value)
                                message = context.getString(R.string.mcp_remote_connected, metadata.name, toolCounts[id] ?: 0)
                            }
                        },
                        enabled = name.isNotBlank() && remoteUrl.isNotBlank(),
                    ) {
                        Text(stringResource(R.string.connect_remote_service))
                    }
                    message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
        // Keyed, so its state stays with it when installed plugins are added above.
        item(key = "install_plugin") {
            InstallPluginCard(repository, onInstalled = { deployCandidate = it })
        }
        item(key = "import_export") {
            ImportExportCard()
        }
        // Below the install card, where a just installed plugin's deploy is asked for.
        deployCandidate?.let { plugin ->
            item(key = "deploy") {
                DeployPluginCard(
                    deployViewModel, plugin,
                    onDirectDeploy = { pluginToDeploy.value = plugin.id },
                    onClose = { deployCandidate = null },
                )
            }
        }
    }
}

@Composable
private fun PluginRow(
    plugin: PluginMetadata,
    enabled: Boolean,
    toolCount: Int,
    toolNames: List<String>,
    onEnabledChange: (Boolean) -> Unit,
    onUninstall: () -> Unit,
    onDeploy: (() -> Unit)?,
    onConfigure: () -> Unit,
) {
    var checked by remember(plugin.id, enabled) { mutableStateOf(enabled) }
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(plugin.name, fontWeight = FontWeight.Bold)
                if (plugin.description.isNotBlank()) {
                    Text(plugin.description, style = MaterialTheme.typography.bodySmall, maxLines = 2)
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    stringResource(R.string.market_tool_count, toolCount),
                    style = MaterialTheme.typography.labelSmall,
                )
                if (toolNames.isNotEmpty()) Text(toolNames.joinToString(", "), style = MaterialTheme.typography.labelSmall)
                Row {
                    TextButton(onClick = onUninstall) { Text(stringResource(R.string.uninstall)) }
                    onDeploy?.let { TextButton(onClick = it) { Text(stringResource(R.string.mcp_deploy)) } }
                    TextButton(onClick = onConfigure) { Text(stringResource(R.string.edit)) }
                }
            }
            Switch(checked = checked, onCheckedChange = { checked = it; onEnabledChange(it) })
        }
    }
}

/**
 * Adds a plugin through [AddPluginAction]: from a GitHub repository (its default
 * branch's archive), from a zip the user picks, or from a pasted MCP configuration. The plugin id
 * comes from its name ("My Plugin" gives "my_plugin"); a name that is already installed is
 * refused.
 */
@Composable
private fun InstallPluginCard(repository: McpRepository, onInstalled: (PluginMetadata) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val owner = viewModel { McpServerDetailViewModel(context.applicationContext, repository) }
    val sourceType = remember { mutableStateOf(0) }
    val repoLink = remember { mutableStateOf("") }
    val pluginName = remember { mutableStateOf("") }
    val zipPath = remember { mutableStateOf("") }
    val config = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    val lockedPluginOrder = remember { mutableStateOf<List<String>?>(null) }
    val showImport = remember { mutableStateOf(false) }
    val newId = remember { mutableStateOf<String?>(null) }
    val progress by owner.install.collectAsState()
    val outcome by owner.busy.collectAsState()
    var installedName by remember { mutableStateOf<String?>(null) }
    val pickZip = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            owner.selectedUri = uri
            zipPath.value = uri.lastPathSegment.orEmpty()
        }
    }
    val addPlugin = remember {
        AddPluginAction(
            context, sourceType, repoLink, pluginName, zipPath, mutableStateOf(""), config, busy,
            isRefreshing, lockedPluginOrder, showImport, mutableStateOf("httpStream"), mutableStateOf(""),
            mutableStateOf(emptyMap()), mutableStateOf(emptyMap()), showImport, newId,
            repository.localServer, repository, owner, scope
        )
    }
    // A finished install from a repository or zip: its result is shown, and the plugin's deploy asked for.
    LaunchedEffect(outcome) {
        when (val result = outcome) {
            is McpResult.DependencyResult -> owner.selectedServer.value?.let { server ->
                installedName = repository.error.value ?: context.getString(R.string.mcp_plugin_installed, server.name)
                repository.getMetadata(server.id)?.let(onInstalled)
            }
            is McpResult.Error -> installedName = result.message
            null -> {}
        }
    }
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = sourceType.value == 0, onClick = { sourceType.value = 0 }, label = { Text(stringResource(R.string.import_from_repo)) })
                FilterChip(selected = sourceType.value == 1, onClick = { sourceType.value = 1 }, label = { Text(stringResource(R.string.import_from_zip)) })
                FilterChip(selected = sourceType.value == 3, onClick = { sourceType.value = 3 }, label = { Text(stringResource(R.string.mcp_config_import)) })
            }
            when (sourceType.value) {
                0 -> {
                    Text(stringResource(R.string.enter_repo_info), style = MaterialTheme.typography.bodyMedium)
                    OutlinedTextField(repoLink.value, { repoLink.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.repo_link)) }, singleLine = true)
                }
                1 -> {
                    Text(stringResource(R.string.select_mcp_plugin_zip), style = MaterialTheme.typography.bodyMedium)
                    OutlinedButton(onClick = { pickZip.launch("application/zip") }) {
                        Text(zipPath.value.ifBlank { stringResource(R.string.select_zip_file) })
                    }
                }
                else -> {
                    Text(stringResource(R.string.mcp_paste_config_json), style = MaterialTheme.typography.bodyMedium)
                    OutlinedTextField(config.value, { config.value = it }, Modifier.fillMaxWidth().height(180.dp), label = { Text(stringResource(R.string.mcp_config_content)) })
                }
            }
            if (sourceType.value != 3) {
                OutlinedTextField(pluginName.value, { pluginName.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.plugin_name)) }, singleLine = true)
            }
            Button(enabled = !busy.value, onClick = { installedName = null; addPlugin() }) {
                Text(stringResource(if (sourceType.value == 3) R.string.import_action else R.string.install))
            }
            when (val state = progress) {
                is DownloadingState -> Text(stringResource(R.string.mcp_downloading_progress, state.progress), style = MaterialTheme.typography.bodySmall)
                is ExtractingState -> Text(stringResource(R.string.mcp_extracting_progress, state.progress), style = MaterialTheme.typography.bodySmall)
                else -> {}
            }
            installedName?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/**
 * Exports the MCP servers, the skills, the chats or a backup of all three to a file, and imports
 * MCP servers, skills or chats from one, through the export/import dialog actions.
 */
@Composable
private fun ImportExportCard() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val manager = remember { ImportExportManager(context.applicationContext) }
    val isLoading = remember { mutableStateOf(false) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    // The status message already tells the result.
    val onDone: (String) -> Unit = remember { {} }
    val importSkills = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) UriActionHandler(scope, manager, isLoading, statusMessage, context, onDone, 0)(uri)
    }
    val importServers = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) UriActionHandler(scope, manager, isLoading, statusMessage, context, onDone, 1)(uri)
    }
    val importChats = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) UriActionHandler(scope, manager, isLoading, statusMessage, context, onDone, 2)(uri)
    }
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.import_export_title), style = MaterialTheme.typography.titleMedium)
            val enabled = !isLoading.value
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = ActionLauncher(scope, manager, isLoading, statusMessage, context, onDone, 1), enabled = enabled) { Text(stringResource(R.string.export_mcp_servers)) }
                OutlinedButton(onClick = { importServers.launch("*/*") }, enabled = enabled) { Text(stringResource(R.string.import_mcp_servers)) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = ActionLauncher(scope, manager, isLoading, statusMessage, context, onDone, 0), enabled = enabled) { Text(stringResource(R.string.export_skills)) }
                OutlinedButton(onClick = { importSkills.launch("*/*") }, enabled = enabled) { Text(stringResource(R.string.import_skills)) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = ActionLauncher(scope, manager, isLoading, statusMessage, context, onDone, 2), enabled = enabled) { Text(stringResource(R.string.export_chats)) }
                OutlinedButton(onClick = { importChats.launch("*/*") }, enabled = enabled) { Text(stringResource(R.string.import_chats)) }
            }
            OutlinedButton(onClick = ActionLauncher(scope, manager, isLoading, statusMessage, context, onDone, 3), enabled = enabled) { Text(stringResource(R.string.migration_export_backup)) }
            statusMessage.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/**
 * The top bar's import/export dialog: one MCP server or one skill exported on its own, picked from
 * the configured servers and the skill folders (read when the dialog opens), each chosen (again:
 * not chosen) by a tap.
 */
@Composable
private fun ExportSelectedDialog(manager: ImportExportManager, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val availableServers = remember { mutableStateOf<List<String>>(emptyList()) }
    val availableSkills = remember { mutableStateOf<List<String>>(emptyList()) }
    val selectedServerId = remember { mutableStateOf<String?>(null) }
    val selectedSkill = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        loadServerIdsAction(manager, availableServers)
        withContext(Dispatchers.IO) { loadSkillDirectoriesAction(manager, availableSkills) }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.import_export_title)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(stringResource(R.string.mcp_servers), style = MaterialTheme.typography.labelLarge)
                availableServers.value.forEach { id ->
                    FilterChip(selected = selectedServerId.value == id, onClick = { selectedServerId.value = if (selectedServerId.value == id) null else id }, label = { Text(id) })
                }
                Text(stringResource(R.string.import_export_skills), style = MaterialTheme.typography.labelLarge)
                availableSkills.value.forEach { name ->
                    FilterChip(selected = selectedSkill.value == name, onClick = { selectedSkill.value = if (selectedSkill.value == name) null else name }, label = { Text(name) })
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    scope.launch {
                        exportSelectedServerAction(selectedServerId, manager)
                        selectedSkill.value?.let { manager.exportSkill(it) }
                        onDismiss()
                    }
                },
                enabled = selectedServerId.value != null || selectedSkill.value != null,
            ) { Text(stringResource(R.string.export_selected)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/** The top bar's "export all data" dialog: what the backup holds, and its export. */
@Composable
private fun ExportAllDataDialog(manager: ImportExportManager, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    val onDone: (String) -> Unit = remember { {} }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.import_export_export_all_title)) },
        text = {
            Column {
                Text(stringResource(R.string.import_export_will_include))
                Text(stringResource(R.string.import_export_chats))
                Text(stringResource(R.string.import_export_skills))
                Text(stringResource(R.string.mcp_servers))
                statusMessage.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = {
            TextButton(onClick = ActionLauncher(scope, manager, isLoading, statusMessage, context, onDone, 3), enabled = !isLoading.value) {
                Text(stringResource(R.string.export_all))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * Deploys an installed plugin: first asks how (directly, or with the commands edited), then shows
 * the deploy's state and output, with Retry after a failure and Close.
 */
@Composable
private fun DeployPluginCard(
    viewModel: McpViewModel,
    plugin: PluginMetadata,
    onDirectDeploy: () -> Unit,
    onClose: () -> Unit,
) {
    val state by viewModel.pluginState.collectAsState()
    val output by viewModel.deployOutput.collectAsState()
    val analysis by viewModel.analysisResults.collectAsState()
    val pending by viewModel.pending.collectAsState()
    val current by viewModel.currentDeployingPlugin.collectAsState()
    var editing by remember(plugin.id) { mutableStateOf(false) }
    var commands by remember(plugin.id, analysis) { mutableStateOf(analysis.joinToString("\n")) }
    val started = current == plugin.id && (state != DefaultPlugin.INSTANCE || plugin.id in pending)
    when {
        editing && !started -> Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.mcp_custom_command), style = MaterialTheme.typography.titleMedium)
                PackagesScreenContent(21)(null)
                OutlinedTextField(commands, { commands = it }, Modifier.fillMaxWidth(), minLines = 3)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { editing = false; onClose() }) { PackagesScreenContent(22)(this) }
                    Button(onClick = {
                        editing = false
                        val lines = commands.lines().filter { it.isNotBlank() }
                        viewModel.viewModelScope.launch { viewModel.deploy(plugin.id, lines) }
                    }) { PackagesScreenContent(23)(this) }
                }
            }
        }
        !started -> McpComponents.DeployConfirmCard(
            plugin.name,
            onCancel = onClose,
            onCustomCommand = { editing = true; viewModel.analyze(plugin.id) },
            onDirectDeploy = onDirectDeploy,
        )
        else -> Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.mcp_deploy_confirm_title) + ": " + plugin.name, style = MaterialTheme.typography.titleMedium)
                when (val s = state) {
                    is InProgressStatus -> Text(s.message, style = MaterialTheme.typography.bodyMedium)
                    // Deployed; the plugin is being started until it leaves the pending set.
                    is SuccessStatus -> Text(
                        if (plugin.id in pending) s.message else stringResource(R.string.plugin_deployed_success, plugin.name),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    is FailedStatus -> Text(s.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                    else -> {}
                }
                output.takeLast(20).forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
                if (plugin.id !in pending) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (state is FailedStatus) {
                            OutlinedButton(onClick = onDirectDeploy) { PackagesScreenContent(27)(this) }
                        }
                        TextButton(onClick = onClose) { PackagesScreenContent(28)(this) }
                    }
                }
            }
        }
    }
}

/** How many "server:tool" names each plugin has in the tool registry. */
private fun toolCounts(context: android.content.Context, plugins: List<PluginMetadata>): Map<String, Int> {
    val names = ToolHandler.getInstance(context).toolNames
    return plugins.associate { plugin -> plugin.id to names.count { it.startsWith(plugin.id + ":") } }
}
