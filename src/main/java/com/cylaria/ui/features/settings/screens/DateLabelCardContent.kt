/*
 * Builds a message card body with the message text on top and a small, muted date label beneath
 * it. ColoredTextLambda, given the entry, timestamp and kind, produces the text and is invoked at
 * once inside SelectionContainer, so the user can select it.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date

private class DateLabelCardContent(private val dateFormat: SimpleDateFormat, private val entry: CharacterChatMessage, private val timestamp: Long, private val kind: Int) {
  @Composable
  private operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
    Column(
      modifier = Modifier.padding(12.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      SelectionContainer {
        ColoredTextLambda(entry, timestamp, kind)()
      }
      Spacer(modifier = Modifier.height(4.dp))
      // The label formats entry.timestamp with the caller's SimpleDateFormat, not the separate
      // timestamp field given to ColoredTextLambda, so the two can differ.
      Text(
        text = dateFormat.format(Date(entry.timestamp)),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
      )
    }
  }
}
