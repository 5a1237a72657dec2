package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/** Asks the user whether the model may run a tool that needs approval. */
@Composable
fun ToolApprovalDialog(toolName: String, parameters: String, onAllow: () -> Unit, onDeny: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDeny,
        title = { Text(stringResource(R.string.tool_approval_title, toolName)) },
        text = {
            Column {
                Text(stringResource(R.string.tool_approval_message))
                if (parameters.isNotBlank()) Text(parameters, style = MaterialTheme.typography.bodySmall)
            }
        },
        confirmButton = { TextButton(onClick = onAllow) { Text(stringResource(R.string.tool_approval_allow)) } },
        dismissButton = { TextButton(onClick = onDeny) { Text(stringResource(R.string.tool_approval_deny)) } },
    )
}
