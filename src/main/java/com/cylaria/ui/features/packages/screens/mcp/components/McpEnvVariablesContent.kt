/*
 * Renders a card-style editor over a caller-owned list of name/value pairs. It shows the current
 * entries and two single-line fields for a new pair, plus an add button that moves a valid pair
 * from the fields into the list. The list and both field states are hoisted, so every edit made
 * here is visible to the caller. The caller also decides, through onSave and onRemove, what Save
 * and Close do.
 */
package com.cylaria.ui.features.packages.screens.mcp.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * Dialog content for editing the environment variables of an MCP server.
 */
class McpEnvVariablesContent(
    private val envVarsList: SnapshotStateList<Pair<String, String>>,
    private val draftState: MutableState<String>,
    private val pathState: MutableState<String>,
    private val onSave: () -> Unit,
    private val onRemove: (Int) -> Unit,
) {
    /**
     * Reads envVarsList, draftState and pathState during composition, so any change to them,
     * whether made here or by the caller, recomposes this content.
     */
    @Composable
    operator fun invoke() {
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 6.dp,
            shadowElevation = 8.dp,
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
            ) {
                val title =
                    androidx.compose.ui.res.stringResource(
                        R.string.mcp_manage_env_variables,
                    )
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The list and its trailing spacer are left out entirely when there are no
                // entries, so an empty list adds no gap above the fields.
                if (envVarsList.isNotEmpty()) {
                    // weight(1f, fill = false) gives the list only the height its rows need,
                    // capped at the space left in the column, so a long list scrolls instead of
                    // pushing the fields and buttons out of view.
                    LazyColumn(
                        modifier =
                            Modifier
                                .weight(1f, fill = false)
                                .fillMaxWidth(),
                    ) {
                        // Rows are built by index from the snapshot list, and each pair shows as
                        // name=value; for example, ("HOME", "/data") becomes HOME=/data.
                        items(envVarsList.size) { index ->
                            val (name, value) = envVarsList[index]
                            Text(text = "$name=$value")
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // The first field holds the pending name and the second the pending value; both
                // write straight into the hoisted states on every keystroke.
                OutlinedTextField(
                    value = draftState.value,
                    onValueChange = { draftState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        val labelText = stringResource(R.string.mcp_env_variable_placeholder)
                        Text(labelText)
                    },
                    singleLine = true,
                )
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = pathState.value,
                    onValueChange = { pathState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        val labelText = stringResource(R.string.mcp_env_variable_path)
                        Text(labelText)
                    },
                    singleLine = true,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Both inputs are trimmed, and a pair is added only when each is non-blank. For
                // example, "  TOKEN " and " abc" add ("TOKEN", "abc"), while an empty value adds
                // nothing. There is no check for an existing name, so the same name can appear
                // twice.
                TextButton(
                    onClick = {
                        val n = draftState.value.trim()
                        val p = pathState.value.trim()
                        if (n.isNotBlank() && p.isNotBlank()) {
                            envVarsList.add(n to p)
                            // Fields are cleared only after a successful add, so rejected input
                            // stays in place for correction.
                            draftState.value = ""
                            pathState.value = ""
                        }
                    },
                    modifier = Modifier.align(Alignment.End),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_add),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                    val text =
                        androidx.compose.ui.res.stringResource(
                            R.string.mcp_manage_add_env_variable,
                        )
                    Text(
                        text = text,
                        modifier = Modifier.padding(start = 8.dp),
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Save only calls onSave, so text still sitting in the two fields is not in
                    // envVarsList unless the add button was pressed first.
                    Button(
                        onClick = onSave,
                        modifier = Modifier,
                    ) {
                        val text =
                            androidx.compose.ui.res.stringResource(
                                R.string.mcp_manage_save_env_variables,
                            )
                        Text(text = text)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // Close hands onRemove the current entry count; for example, it passes 3 when
                    // three pairs are listed.
                    TextButton(
                        onClick = { onRemove(envVarsList.size) },
                        modifier = Modifier,
                    ) {
                        val text =
                            androidx.compose.ui.res.stringResource(
                                R.string.close,
                            )
                        Text(text = text)
                    }
                }
            }
        }
    }
}
