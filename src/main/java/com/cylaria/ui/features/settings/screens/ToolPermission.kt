package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.ToolPermissionSystem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The choices of one tool's row, in the order ToolPermissionSetter numbers them. */
private val toolChoices = listOf(
    PermissionState.FORBID to R.string.tool_permission_forbid,
    PermissionState.CAUTION to R.string.tool_permission_caution,
    PermissionState.ALLOW to R.string.permission_request_allow
)

/**
 * Tool permissions: the global level (the master switch) and, per registered tool, a level that
 * overrides it.
 */
@Composable
fun ToolPermission(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val permissions = remember { ToolPermissionSystem.getInstance(context) }
    val master by permissions.masterSwitch.collectAsState(initial = ToolPermissionSystem.DEFAULT_LEVEL)
    val toolPermissions = remember { mutableStateMapOf<String, PermissionState>() }
    val allTools = remember { mutableStateMapOf<String, Unit>() }

    LaunchedEffect(Unit) {
        val names = withContext(Dispatchers.IO) {
            ToolHandler.getInstance(context).apply { initialize() }.toolNames.sorted()
        }
        names.forEach { allTools[it] = Unit }
        ToolPermissionLoader(names, permissions, toolPermissions)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f))
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(stringResource(R.string.global_permission_switch), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                Text(stringResource(R.string.global_permission_switch_description), style = MaterialTheme.typography.bodySmall)
                SwitchRow(master) { level -> scope.launch { CheckToolPermissionLambda(permissions, level).invoke(this) } }
            }
        }
        Text(stringResource(R.string.tool_permission_per_tool), fontWeight = FontWeight.Medium)
        allTools.keys.sorted().forEach { toolName ->
            Column {
                Text(toolName, style = MaterialTheme.typography.bodyLarge)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    toolChoices.forEachIndexed { index, (level, label) ->
                        FilterChip(
                            selected = toolPermissions[toolName] == level,
                            onClick = { ToolPermissionSetter(toolPermissions, scope, permissions, index).invoke(toolName) },
                            label = { Text(stringResource(label)) }
                        )
                    }
                }
            }
        }
    }
}

/** Shows [level] for [toolName] at once and stores it. */
fun SettingsScreens.updateToolPermission(
    permissionState: SnapshotStateMap<String, PermissionState>,
    scope: CoroutineScope,
    permissions: ToolPermissionSystem,
    toolName: String,
    level: PermissionState
) {
    permissionState[toolName] = level
    scope.launch { permissions.saveToolPermission(toolName, level) }
}

/** The global level's choices, one chip a level, the current [state] selected (PermissionSwitchContent). */
@Composable
fun SwitchRow(state: PermissionState, onChanged: (PermissionState) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(
            PermissionState.ALLOW to R.string.permission_request_allow,
            PermissionState.CAUTION to R.string.tool_permission_caution,
            PermissionState.ASK to R.string.tool_permission_ask,
            PermissionState.FORBID to R.string.tool_permission_forbid
        ).forEach { (level, label) ->
            FilterChip(
                selected = state == level,
                onClick = { onChanged(level) },
                label = { Text(stringResource(label)) }
            )
        }
    }
}
