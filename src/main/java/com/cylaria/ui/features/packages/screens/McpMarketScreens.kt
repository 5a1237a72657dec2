package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpConfigDisplay
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.saveServerValues
import kotlinx.coroutines.launch

@Composable
private fun marketViewModel(): MCPMarketViewModel {
    val context = LocalContext.current.applicationContext
    return viewModel { MCPMarketViewModel(context) }
}

/** A market entry's description: its body after the JSON comment. */
private fun GitHubIssue.summary(): String = body.orEmpty().substringAfter("-->").trim()

/**
 * The MCP market: the registry's servers with search and more pages. [onNavigateToMcpChat]
 * publishes a plugin, [onNavigateToIssueDetail] opens the user's published plugins and
 * [onNavigateToPluginManagement] an entry's detail.
 */
@Composable
fun McpScreen(
    onGoBack: () -> Unit,
    onNavigateToMcpChat: () -> Unit,
    onNavigateToIssueDetail: () -> Unit,
    onNavigateToPluginManagement: (GitHubIssue) -> Unit,
) {
    val viewModel = marketViewModel()
    val servers by viewModel.servers.collectAsState()
    val query by viewModel.searchQuery.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val loadingMore by viewModel.isLoadingMore.collectAsState()
    val hasMore by viewModel.hasMore.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    LaunchedEffect(Unit) { if (viewModel.servers.value.isEmpty()) refreshMarketEffect(viewModel) }
    // A failed load is shown once as a toast.
    val context = LocalContext.current
    LaunchedEffect(error) { error?.let { ErrorToastCoroutine(context, it, viewModel).invoke(this) } }
    val listState = rememberLazyListState()
    ScrollLoadMoreEffect(listState, query, servers, viewModel, viewModel.hasMore.collectAsState(), viewModel.isLoadingMore.collectAsState())

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.screen_title_mcp_market), style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            TextButton(onClick = onNavigateToIssueDetail) { Text(stringResource(R.string.my_tab)) }
            TextButton(onClick = onNavigateToMcpChat) { Text(stringResource(R.string.publish_to_market)) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                query, { viewModel.searchQuery.value = it }, Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.mcp_market_search_placeholder)) }, singleLine = true,
            )
            TextButton(onClick = { viewModel.refresh() }) { Text(stringResource(R.string.mcp_market_search)) }
        }
        LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.weight(1f)) {
            items(servers, key = { it.id }) { issue ->
                Card(Modifier.fillMaxWidth().clickable { onNavigateToPluginManagement(issue) }) {
                    Column(Modifier.padding(12.dp)) {
                        Text(issue.title, fontWeight = FontWeight.Bold)
                        Text("${issue.user.login} · ${issue.labels.joinToString { it.name }}", style = MaterialTheme.typography.labelSmall)
                        val summary = issue.summary()
                        if (summary.isNotEmpty()) Text(summary, style = MaterialTheme.typography.bodySmall, maxLines = 2)
                    }
                }
            }
            item {
                when {
                    loading || loadingMore -> CircularProgressIndicator(Modifier.padding(16.dp))
                    hasMore && servers.isNotEmpty() -> OutlinedButton(onClick = { viewModel.loadNextPage() }) { Text(stringResource(R.string.skill_load_more)) }
                }
            }
        }
    }
}

/**
 * One market entry: its description, the client configuration that installs it, and the install
 * action; after installing, the values the server requires (headers or environment) are asked.
 */
@Composable
fun IssueScreen(issue: GitHubIssue, onGoBack: () -> Unit) {
    val viewModel = marketViewModel()
    val scope = rememberCoroutineScope()
    val displayState = remember(issue.id) { mutableStateOf<McpConfigDisplay?>(null) }
    val display by displayState
    val loadingState = remember(issue.id) { mutableStateOf(true) }
    val loading by loadingState
    val loadError = remember(issue.id) { mutableStateOf<String?>(null) }
    var installedId by remember(issue.id) { mutableStateOf<String?>(null) }
    val auth by viewModel.authState.collectAsState()
    LaunchedEffect(issue.id) {
        loadIssueConfigEffect(viewModel, issue, loadingState, displayState, loadError)
    }

    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(issue.title, style = MaterialTheme.typography.titleLarge)
        Text(issue.user.login, style = MaterialTheme.typography.labelMedium)
        if (issue.updatedAt.isNotBlank()) Text(stringResource(R.string.mcp_plugin_updated_at, issue.updatedAt), style = MaterialTheme.typography.labelSmall)
        Text(
            stringResource(if (issue.state == "open") R.string.mcp_plugin_status_available else R.string.mcp_plugin_status_closed),
            style = MaterialTheme.typography.labelSmall,
        )
        Text(issue.summary())
        val config = display
        when {
            loading -> CircularProgressIndicator()
            config == null -> Text(stringResource(R.string.mcp_config_unavailable), color = MaterialTheme.colorScheme.error)
            else -> {
                Text(config.configJson, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                if (installedId != null) {
                    Text(stringResource(R.string.installed))
                } else {
                    Button(onClick = { scope.launch { installedId = viewModel.installFromMarket(issue, config) } }) {
                        Text(stringResource(R.string.install))
                    }
                }
            }
        }
    }

    auth?.let { (serverId, required) ->
        val values = remember(serverId) { mutableStateMapOf<String, String>() }
        AlertDialog(
            onDismissRequest = { viewModel.authState.value = null },
            title = { Text(stringResource(R.string.mcp_auth_required)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    @Suppress("UNCHECKED_CAST")
                    (required.authFields as List<com.cylaria.ui.features.packages.screens.mcp.viewmodel.AuthField>).forEach { field ->
                        OutlinedTextField(
                            values[field.name].orEmpty(), { values[field.name] = it },
                            label = { Text(field.name) }, supportingText = { Text(field.description) }, singleLine = true,
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { scope.launch { viewModel.saveServerValues(serverId, values.toMap()) } }) { Text(stringResource(R.string.mcp_confirm)) }
            },
            dismissButton = { TextButton(onClick = { viewModel.authState.value = null }) { Text(stringResource(R.string.mcp_cancel)) } },
        )
    }
}

/**
 * The plugins the signed-in user published: each with its state, edit, and remove from or return
 * to the market; [onDeletePlugin] publishes a new one.
 */
@Composable
fun McpPluginsScreen(
    onGoBack: () -> Unit,
    onEditPlugin: (GitHubIssue) -> Unit,
    onDeletePlugin: () -> Unit,
    onOpenPlugin: ((GitHubIssue) -> Unit)? = null,
) {
    val viewModel = marketViewModel()
    val plugins by viewModel.userPlugins.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val busy by viewModel.isBusy.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    val loggedIn = remember { mutableStateOf(false) }
    val showLoginRequired = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        loggedIn.value = viewModel.authPreferences.isLoggedIn()
        LoginGatedLaunchLambda(viewModel, loggedIn, showLoginRequired).invoke(this)
    }

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.screen_title_mcp_manage), style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            TextButton(onClick = onDeletePlugin) { Text(stringResource(R.string.publish_to_market)) }
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (showLoginRequired.value) Text(stringResource(R.string.mcp_market_github_login_required), color = MaterialTheme.colorScheme.error)
        if (loading || busy) CircularProgressIndicator()
        if (plugins?.isEmpty() == true) Text(stringResource(R.string.no_mcp_plugins_published))
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(plugins.orEmpty(), key = { it.id }) { issue ->
                Card(Modifier.fillMaxWidth().clickable(enabled = onOpenPlugin != null) { onOpenPlugin?.invoke(issue) }) {
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(issue.title, fontWeight = FontWeight.Bold)
                            Text(
                                stringResource(if (issue.state == "open") R.string.mcp_plugin_status_available else R.string.mcp_plugin_status_closed),
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                        TextButton(onClick = { onEditPlugin(issue) }) { Text(stringResource(R.string.edit)) }
                        if (issue.state == "open") {
                            TextButton(onClick = { viewModel.removeFromMarket(issue) }, enabled = !busy) { Text(stringResource(R.string.remove)) }
                        } else {
                            TextButton(onClick = { viewModel.republish(issue) }, enabled = !busy) { Text(stringResource(R.string.mcp_republish)) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Publishing a plugin to the market, or editing [editingIssue]: name, description, repository,
 * install configuration and version. A new plugin's fields are kept as a draft until it is
 * published.
 */
@Composable
fun McpPluginFormScreen(onGoBack: () -> Unit, editingIssue: GitHubIssue? = null) {
    val context = LocalContext.current
    val viewModel = marketViewModel()
    val scope = rememberCoroutineScope()
    val isEditMode = editingIssue != null
    val fields = remember(editingIssue?.id) { formFields(viewModel, editingIssue) }
    val title = remember(editingIssue?.id) { mutableStateOf(fields.getValue("title")) }
    val description = remember(editingIssue?.id) { mutableStateOf(fields.getValue("description")) }
    val repositoryUrl = remember(editingIssue?.id) { mutableStateOf(fields.getValue("repositoryUrl")) }
    val installConfig = remember(editingIssue?.id) { mutableStateOf(fields.getValue("installConfig")) }
    var version by remember(editingIssue?.id) { mutableStateOf(fields.getValue("version")) }
    val isPublishing = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val showSuccessDialog = remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.screen_title_mcp_publish), style = MaterialTheme.typography.titleLarge)
        listOf(
            Triple(title, "title", R.string.plugin_name),
            Triple(description, "description", R.string.description),
            Triple(repositoryUrl, "repositoryUrl", R.string.mcp_plugin_repository),
            Triple(installConfig, "installConfig", R.string.mcp_publish_install_config),
        ).forEach { (state, key, label) ->
            OutlinedTextField(
                state.value,
                { state.value = it; if (!isEditMode) viewModel.draftPrefs.edit().putString(key, it).apply() },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(label)) },
            )
        }
        OutlinedTextField(version, { version = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.version_name)) }, singleLine = true)
        errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                scope.launch {
                    PublishPackageAction(
                        isEditMode, editingIssue, viewModel, version, context, isPublishing, errorMessage,
                        title, description, repositoryUrl, installConfig, showSuccessDialog,
                    ).invoke(this)
                }
            },
            enabled = !isPublishing.value && title.value.isNotBlank(),
        ) { Text(stringResource(if (isEditMode) R.string.mcp_publish_update else R.string.publish_to_market)) }
    }

    if (showSuccessDialog.value) {
        AlertDialog(
            onDismissRequest = { showSuccessDialog.value = false; onGoBack() },
            text = { Text(stringResource(if (isEditMode) R.string.mcp_publish_updated else R.string.mcp_publish_done)) },
            confirmButton = { TextButton(onClick = { showSuccessDialog.value = false; onGoBack() }) { Text(stringResource(R.string.mcp_ok)) } },
        )
    }
}

/** The form's starting values: the edited issue's fields, else the saved draft. */
private fun formFields(viewModel: MCPMarketViewModel, issue: GitHubIssue?): Map<String, String> {
    if (issue == null) {
        val draft = viewModel.draftPrefs
        return listOf("title", "description", "repositoryUrl", "installConfig").associateWith { draft.getString(it, "").orEmpty() } +
            ("version" to "1.0.0")
    }
    val json = issue.body.orEmpty().substringAfter("<!-- cylaria-mcp-json: ", "").substringBefore(" -->", "")
    val meta = runCatching { org.json.JSONObject(json) }.getOrNull()
    return mapOf(
        "title" to issue.title,
        "description" to issue.summary(),
        "repositoryUrl" to (meta?.optString("repositoryUrl") ?: ""),
        "installConfig" to (meta?.optString("installConfig") ?: ""),
        "version" to (meta?.optString("version")?.ifBlank { null } ?: "1.0.0"),
    )
}
