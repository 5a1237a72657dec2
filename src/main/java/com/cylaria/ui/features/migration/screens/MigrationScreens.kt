/*
 * Hosts the single migration screen, where one remembered MutableState<MigrationState> decides
 * which view shows and every action writes into it. Buttons in the idle view start a migrate or an
 * export through MigrationActionHandler, or open a file picker whose result runs
 * ImportMigrationTask. Each task first sets a progress state and then a result or FailedState.
 * Result views either finish through onComplete or reset the state to IDLE so another action can
 * run. Header, Body and Progress keep the views' layout consistent.
 */
package com.cylaria.ui.features.migration.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.migration.DataMigrationManager
import kotlinx.coroutines.launch

object MigrationScreens {

    @Composable
    fun MigrationScreen(migrationManager: DataMigrationManager, onComplete: () -> Unit) {
        // remember keeps the state across recompositions, and the cast widens the type so later
        // assignments can hold any MigrationState subtype.
        val migrationState = remember {
            // neverEqualPolicy makes every assignment notify readers even when the new value
            // equals the old one, for example an equal FailedState produced by two failures in a
            // row.
            mutableStateOf(MigrationIdle.IDLE as MigrationState, neverEqualPolicy())
        }
        // The scope is tied to this composition, so tasks launched in it are cancelled when the
        // screen leaves composition.
        val scope = rememberCoroutineScope()
        val context = LocalContext.current

        // Results from this launcher (the chosen export file) are imported.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // This runs only for a picked file; a dismissed picker returns null and leaves the
                // state at IDLE.
                scope.launch { ImportMigrationTask(context, uri, migrationManager, migrationState) }
            }
        }
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Reading the value here subscribes the column to every state change.
                when (val state = migrationState.value) {
                    // IDLE is the only view that offers actions which start work.
                    MigrationIdle.IDLE -> {
                        Header(Icons.Outlined.Info, R.string.migration_found_old_chat_title)
                        Body(stringResource(R.string.migration_found_old_chat_desc))
                        // Passing the state second selects the migrate mode. remember without keys
                        // keeps the handler built in the first composition.
                        Button(onClick = remember { MigrationActionHandler(scope, migrationState, migrationManager, context) }) {
                            Text(stringResource(R.string.migration_start))
                        }
                        // Passing the state last selects the export mode.
                        TextButton(onClick = remember { MigrationActionHandler(scope, migrationManager, context, migrationState) }) {
                            Text(stringResource(R.string.migration_export))
                        }
                        // The picker is filtered to JSON content.
                        TextButton(onClick = { launcher.launch("application/json") }) {
                            Text(stringResource(R.string.migration_import))
                        }
                        // Skipping calls onComplete without touching the state.
                        TextButton(onClick = onComplete) { Text(stringResource(R.string.migration_skip)) }
                    }
                    // Each progress state shows a spinner until the running task writes its
                    // result.
                    MigrationIdle.MIGRATING -> Progress(R.string.migration_in_progress_title)
                    MigrationIdle.EXPORTING -> Progress(R.string.migration_exporting_title)
                    MigrationIdle.IMPORTING -> Progress(R.string.migration_importing_title)
                    is MigrationCompleted -> {
                        // Nothing to move closes the screen on its own.
                        LaunchedEffect(state) { CompletionWatcher(state, onComplete) }
                        Header(Icons.Outlined.CheckCircle, R.string.migration_completed_title)
                        // The moved-item count fills the placeholder in the description.
                        Body(stringResource(R.string.migration_completed_desc, state.count))
                        Button(onClick = onComplete) { Text(stringResource(R.string.mcp_done)) }
                    }
                    is MigrationImported -> {
                        Header(Icons.Outlined.CheckCircle, R.string.migration_imported_title)
                        Body(stringResource(R.string.migration_imported_desc, state.count))
                        Button(onClick = onComplete) { Text(stringResource(R.string.mcp_done)) }
                        // Back returns to IDLE so another action can be chosen.
                        TextButton(onClick = { migrationState.value = MigrationIdle.IDLE }) {
                            Text(stringResource(R.string.migration_back))
                        }
                    }
                    is ExportedState -> {
                        Header(Icons.Outlined.CheckCircle, R.string.migration_exported_title)
                        // Shows the path returned by exportData.
                        Body(stringResource(R.string.migration_exported_desc, state.path))
                        Button(onClick = { migrationState.value = MigrationIdle.IDLE }) {
                            Text(stringResource(R.string.migration_continue))
                        }
                    }
                    is FailedState -> {
                        Header(Icons.Outlined.ErrorOutline, R.string.migration_failed_title)
                        Body(state.error)
                        // Retry only resets the state to IDLE, and the user then picks the action
                        // again.
                        Button(onClick = { migrationState.value = MigrationIdle.IDLE }) {
                            Text(stringResource(R.string.migration_retry))
                        }
                        TextButton(onClick = onComplete) { Text(stringResource(R.string.close)) }
                    }
                    else -> Progress(R.string.migration_in_progress_title)
                }
            }
        }
    }

    /**
     * Header draws an icon with no content description, so accessibility services skip it, above a
     * centered title looked up from a string resource id.
     */
    @Composable
    private fun Header(icon: ImageVector, title: Int) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Text(stringResource(title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
    }

    /**
     * Body takes an already-resolved string so callers can pass formatted text or a raw error
     * message.
     */
    @Composable
    private fun Body(text: String) {
        Text(text, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }

    /**
     * Progress pairs an indeterminate spinner with a title, and the surrounding Column spaces and
     * centers them.
     */
    @Composable
    private fun Progress(title: Int) {
        CircularProgressIndicator()
        Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
    }
}
