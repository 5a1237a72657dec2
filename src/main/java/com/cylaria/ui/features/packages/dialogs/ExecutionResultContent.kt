package com.cylaria.ui.features.packages.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.ToolResult

/** One tool call's result in a package's execution log: the tool, then its output or its error. */
@Composable
fun ExecutionResultContent(result: ToolResult) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(result.toolName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
        Text(
            if (result.success) result.result.toString() else result.error ?: result.result.toString(),
            color = if (result.success) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
