package com.cylaria.ui.features.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.NullaryFunction
import com.cylaria.core.agentrun.TranscriptEntry
import com.cylaria.core.bots.Bot

/** One entry of a run's transcript: its role above its text, the user's on the primary tint. */
@Composable
fun TranscriptBubble(index: Int, entry: TranscriptEntry) {
    val user = entry.role == "user"
    Column(
        Modifier.fillMaxWidth().padding(vertical = 2.dp)
            .background(
                if (user) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                RoundedCornerShape(8.dp),
            )
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text("${index + 1}. ${entry.role}", style = MaterialTheme.typography.labelSmall)
        Text(entry.content, style = MaterialTheme.typography.bodySmall)
    }
}

/** A dialog titled [label] for [bot]: its prompt, and a button that runs [onAction] (the restart lambda `ComposeActionLambda`). */
@Composable
fun AgentRunToolPickerDialog(label: String, bot: Bot, onAction: NullaryFunction) {
    AlertDialog(
        onDismissRequest = { onAction.invoke() },
        confirmButton = { TextButton({ onAction.invoke() }) { Text(label) } },
        title = { Text(bot.name) },
        text = { Text(bot.prompt) },
    )
}
