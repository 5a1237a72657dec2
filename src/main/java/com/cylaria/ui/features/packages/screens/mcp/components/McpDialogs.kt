package com.cylaria.ui.features.packages.screens.mcp.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import callbacks.NullaryFunction
import com.cylaria.R
import com.cylaria.data.mcp.McpAction
import com.cylaria.data.mcp.McpState

/**
 * The state dialog of one MCP server, as the restart lambda `McpItemLambda` re-runs it: [title]
 * over [description]; its button and dismissal both run [onClick].
 */
@Composable
fun McpStateDialog(item: McpState, onClick: NullaryFunction, server: McpAction, title: String, description: String) {
    AlertDialog(
        onDismissRequest = { onClick.invoke() },
        title = { Text(title) },
        text = { Text(description) },
        confirmButton = { TextButton(onClick = { onClick.invoke() }) { Text(stringResource(R.string.ok)) } },
    )
}
