@file:JvmName("AgentScreens")

package agents.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylaria.R
import com.cylaria.data.model.InstallState
import com.cylaria.data.repository.PackageRepository
import com.cylaria.ui.features.agents.AgentWithStatus
import com.cylaria.ui.features.agents.AgentsViewModel

@Composable
private fun agentsViewModel(): AgentsViewModel {
    val context: Context = LocalContext.current.applicationContext
    return viewModel { AgentsViewModel(PackageRepository(context), context) }
}

/**
 * The coding-agent CLIs of the ACP registry with their install state: install, uninstall, open
 * the repository, or open an installed agent's commands.
 */
@Composable
fun AgentPickerDialog(
    onDismiss: () -> Unit,
    onNavigateToCommands: (String) -> Unit,
    onNavigateToPermissions: (String) -> Unit,
) {
    val viewModel = agentsViewModel()
    val state by viewModel.state.collectAsState()
    val registryLoading by viewModel.isRegistryLoading.collectAsState()
    val installing by viewModel.isInstalling.collectAsState()
    val statusMessage by viewModel.statusMessage.collectAsState()
    val refreshStatus = remember(viewModel) { AgentsScreenAction(viewModel, 2) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.agent_clis_title)) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                if (registryLoading || state.isCheckingInstallations) {
                    CircularProgressIndicator(modifier = Modifier.padding(8.dp))
                }
                state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                statusMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                if (state.agents.isEmpty() && !registryLoading) {
                    Text(stringResource(R.string.agent_clis_empty))
                }
                state.agents.forEach { agent ->
                    AgentRow(agent, installing, viewModel) { viewModel.createSession(agent.definition.id, onNavigateToCommands) }
                    HorizontalDivider()
                }
            }
        },
        confirmButton = { TextButton(onClick = refreshStatus) { ButtonContent(0)(this) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) } },
    )
}

@Composable
private fun AgentRow(item: AgentWithStatus, installing: Boolean, viewModel: AgentsViewModel, onOpen: () -> Unit) {
    val agent = item.definition
    val uriHandler = LocalUriHandler.current
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(agent.name, fontWeight = FontWeight.Bold)
        if (agent.description.isNotEmpty()) Text(agent.description, style = MaterialTheme.typography.bodySmall)
        Text(
            when (item.installStatus) {
                InstallState.INSTALLED -> stringResource(R.string.agent_installed)
                InstallState.NOT_INSTALLED -> stringResource(R.string.agent_not_installed)
                InstallState.INSTALLING -> stringResource(R.string.installing_progress)
                InstallState.FAILED -> stringResource(R.string.agent_install_failed)
            },
            style = MaterialTheme.typography.labelMedium
        )
        item.installError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onOpen) { Text(stringResource(R.string.open_link)) }
            if (item.installStatus == InstallState.INSTALLED) {
                TextButton(onClick = { viewModel.install(agent, uninstall = true) }, enabled = !installing && agent.uninstallCommand.isNotEmpty()) {
                    ButtonContent(7)(this)
                }
            } else {
                TextButton(onClick = { viewModel.install(agent, uninstall = false) }, enabled = !installing && agent.installCommand.isNotEmpty()) {
                    ButtonContent(8)(this)
                }
            }
            agent.repository?.let { url ->
                TextButton(onClick = { uriHandler.openUri(url) }) { ButtonContent(6)(this) }
            }
        }
    }
}

/**
 * One agent: its sessions (new, delete) and its commands, run in the terminal with the result of
 * the last one shown.
 */
@Composable
fun AgentDetail(agentId: String, onBack: () -> Unit) {
    val viewModel = agentsViewModel()
    val state by viewModel.state.collectAsState()
    val busy by viewModel.mutableBusy.collectAsState()
    val result by viewModel.mutableSelection.collectAsState()
    val customCommand = remember { mutableStateOf("") }
    val agent = state.agents.firstOrNull { it.definition.id == agentId }?.definition

    Column(modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("<") }
            Text(agent?.name ?: agentId, style = MaterialTheme.typography.titleLarge)
        }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }

        Text(stringResource(R.string.agent_sessions), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
        state.sessions.filter { it.agentId == agentId }.forEach { session ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(session.title, modifier = Modifier.weight(1f))
                TextButton(onClick = { viewModel.deleteSession(session.sessionId) }) { Text("\u00D7") }
            }
        }
        OutlinedButton(onClick = { viewModel.createSession(agentId) {} }) { Text(stringResource(R.string.agent_new_session)) }

        Text(stringResource(R.string.agent_commands), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 16.dp))
        agent?.commands?.forEach { command ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable(enabled = !busy) { viewModel.sendCommand(agentId, command.command) }.padding(vertical = 8.dp)
            ) {
                Text(command.label, modifier = Modifier.weight(1f))
                Text(command.command, style = MaterialTheme.typography.bodySmall)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = customCommand.value,
                onValueChange = { customCommand.value = it },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = { viewModel.sendCommand(agentId, customCommand.value) }, enabled = !busy && customCommand.value.isNotBlank()) {
                Text(stringResource(R.string.run))
            }
        }
        if (busy) CircularProgressIndicator(modifier = Modifier.padding(8.dp))
        result?.let {
            Spacer(Modifier.height(8.dp))
            Text(it)
        }
    }
}
