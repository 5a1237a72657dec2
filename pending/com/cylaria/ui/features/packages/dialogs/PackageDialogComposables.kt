/*
 * Compose dialogs and cards for browsing a tool package and running its tools.
 * PackageDetailsDialog takes the package from its argument or asks PackageManager to load it by
 * name, shows its states as radio buttons and lists each tool as a PackageToolCard, whose run
 * action goes to the caller through onRunScript. ToolExecutionDialog holds an editable copy of a
 * tool's script and parameter values, calls PackageManager.executeTool in a coroutine and hands
 * the result to onExecuted. Results are displayed only when they come back through the toolResult
 * argument, each in a ScriptOutputCard. Deleting a package goes through a confirmation AlertDialog
 * before deletePackage and onPackageDeleted are called.
 */
package com.cylaria.ui.features.packages.dialogs

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.cylaria.core.tools.ModelInfo
import com.cylaria.core.tools.PackageTool
import com.cylaria.core.tools.ToolPackage
import com.cylaria.core.tools.ToolPackageState
import com.cylaria.data.model.ToolResult
import common.AppDialog
import kotlinx.coroutines.launch
import packagemanager.PackageManager

/** Card showing one block of script output. */
@Composable
fun ScriptOutputCard(output: String) {
    // Output cards use surfaceVariant at alpha 0.5, a stronger tint than the 0.3 used by
    // PackageToolCard.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        )
    ) {
        Text(
            text = output,
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/** Dialog with the details of a package, its states and tools, and a delete action. */
@Composable
fun PackageDetailsDialog(
    packageName: String,
    description: String,
    toolPackage: ToolPackage?,
    packageManager: PackageManager,
    onRunScript: (PackageTool) -> Unit,
    onDismiss: () -> Unit,
    onPackageDeleted: () -> Unit
) {
    // Controls whether the confirmation alert is shown; the Delete button at the bottom sets it,
    // and confirm, cancel or dismissing the alert clears it.
    val showDeleteConfirm = remember { mutableStateOf(false) }

    // Loads the package when none was passed in
    val loadedPackageState = produceState(initialValue = toolPackage, packageName, toolPackage) {
        // produceState starts with toolPackage and restarts when packageName or toolPackage
        // changes; a non-null toolPackage is used as is, so loadPackage is called only when it is
        // null.
        value = toolPackage ?: packageManager.loadPackage(packageName)
    }

    val loadedPackage = loadedPackageState.value
    // The stored state id for this package is recomputed when the loaded package or the name
    // changes. The cast to String? throws if the stored value has another type; that, like any
    // other exception from the lookup, gives null, which selects Default below.
    val selectedStateId = remember(loadedPackage, packageName) {
        try {
            packageManager.selectedStates[packageName] as String?
        } catch (e: Exception) {
            null
        }
    }

    // The passed package takes precedence over the loaded one, so content appears as soon as
    // either exists; with neither, states and tools fall back to empty lists.
    val displayedPackage = toolPackage ?: loadedPackageState.value
    val states: List<ToolPackageState> = (toolPackage ?: loadedPackageState.value)?.states ?: emptyList()
    val hasStates = states.isNotEmpty()
    val tools: List<PackageTool> = (toolPackage ?: loadedPackageState.value)?.tools ?: emptyList()

    // Index 0 stands for no selected state, otherwise the position in the list plus one
    val selectedIndex = remember(packageName, selectedStateId, hasStates) {
        // Example: with states [a, b, c] and stored id "b", indexOfFirst gives 1 and the index
        // becomes 2; a null id or one that matches no state gives -1 and so 0, the Default radio.
        val index = if (hasStates) {
            val position = states.indexOfFirst { it.id == selectedStateId }
            if (position >= 0) position + 1 else 0
        } else {
            0
        }
        mutableStateOf(index)
    }

    // The alert is composed ahead of the AppDialog whenever the flag is set; confirming deletes
    // the package, hides the alert and only then notifies the caller.
    if (showDeleteConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        packageManager.deletePackage(packageName)
                        showDeleteConfirm.value = false
                        onPackageDeleted()
                    }
                ) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirm.value = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Delete package") },
            text = { Text("Delete \"$packageName\"?") }
        )
    }

    AppDialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = packageName, style = MaterialTheme.typography.titleLarge)
            if (description.isNotEmpty()) {
                Text(text = description, style = MaterialTheme.typography.bodyMedium)
            }
            // The spinner stays while no package is available, both before produceState delivers
            // one and after a load that yields null.
            if (displayedPackage == null) {
                CircularProgressIndicator()
            }
            if (hasStates) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = selectedIndex.value == 0,
                        onClick = { selectedIndex.value = 0 }
                    )
                    Text("Default")
                }
                // Radio positions match selectedIndex: Default is 0 and the state at list position
                // i is i + 1.
                states.forEachIndexed { index, state ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(
                            selected = selectedIndex.value == index + 1,
                            onClick = { selectedIndex.value = index + 1 }
                        )
                        Text(state.id)
                    }
                }
            }
            // Tool cards only forward the tool to onRunScript; the caller decides what running
            // means.
            tools.forEach { tool ->
                PackageToolCard(tool = tool, onRun = onRunScript)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = { showDeleteConfirm.value = true }) {
                    Text("Delete")
                }
                TextButton(onClick = onDismiss) {
                    Text("Close")
                }
            }
        }
    }
}

/** Dialog for entering a tool's parameters, running it and showing its output. */
@Composable
fun ToolExecutionDialog(
    packageName: String,
    tool: PackageTool,
    packageManager: PackageManager,
    toolResult: ToolResult?,
    onExecuted: (ToolResult) -> Unit,
    onDismiss: () -> Unit
) {
    val context: Context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Script and parameter values are keyed on tool, so switching tools discards edits and
    // restarts from the new tool's script and empty values; isExecuting and outputLines are not
    // keyed and keep their values across tools.
    val script = remember(tool) { mutableStateOf(tool.script) }
    val parameterValues = remember(tool) {
        // Builds one entry per parameter name, each starting empty; parameters that share a name
        // collapse into a single entry.
        mutableStateOf(tool.parameters.associate { parameter: ModelInfo -> parameter.name to "" })
    }
    val isExecuting = remember { mutableStateOf(false) }
    val outputLines = remember { mutableStateOf(emptyList<String>()) }

    // Runs again only when toolResult changes and appends its text, so each distinct non-null
    // result adds one card and a null never clears earlier output. A result from executeTool shows
    // here only if the caller passes it back as toolResult.
    LaunchedEffect(toolResult) {
        if (toolResult != null) {
            outputLines.value = outputLines.value + toolResult.toString()
        }
    }

    AppDialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = tool.name, style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                value = script.value,
                onValueChange = { script.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Script") }
            )
            tool.parameters.forEach { parameter ->
                OutlinedTextField(
                    value = parameterValues.value[parameter.name] ?: "",
                    onValueChange = { parameterValues.value = parameterValues.value + (parameter.name to it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(parameter.name) }
                )
            }
            outputLines.value.forEach { line ->
                ScriptOutputCard(output = line)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onDismiss) {
                    Text("Close")
                }
                // Disabled while a run is in progress; the flag is set inside the coroutine and
                // cleared in finally, so a failed run also re-enables the button.
                Button(
                    enabled = !isExecuting.value,
                    onClick = {
                        scope.launch {
                            isExecuting.value = true
                            try {
                                val result = packageManager.executeTool(
                                    packageName,
                                    tool,
                                    script.value,
                                    parameterValues.value
                                )
                                onExecuted(result)
                            } catch (e: Exception) {
                                // An exception from executeTool is reported as a short toast
                                // showing its message, or a fixed fallback text when the message
                                // is null, and onExecuted is then not called.
                                Toast.makeText(context, e.message ?: "Execution failed", Toast.LENGTH_SHORT).show()
                            } finally {
                                isExecuting.value = false
                            }
                        }
                    }
                ) {
                    Text("Run")
                }
            }
        }
    }
}

/** Card for a single tool of a package with a run action. */
@Composable
fun PackageToolCard(tool: PackageTool, onRun: (PackageTool) -> Unit) {
    val context = LocalContext.current
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = tool.name, style = MaterialTheme.typography.bodyMedium)
            // The toast with the tool's name is shown before onRun is invoked.
            TextButton(
                onClick = {
                    Toast.makeText(context, tool.name, Toast.LENGTH_SHORT).show()
                    onRun(tool)
                }
            ) {
                Text("Run")
            }
        }
    }
}
