/*
 * Renders a full-width, padded column with a medium-weight bodyLarge line for text and a bodySmall
 * line for content, both in the given color. Each line is drawn only when its string is non-empty,
 * so two empty strings leave just the padded empty column.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable fun TextContentLambda(text: String, color: Color, content: String) {
          // The 4dp spacing appears only when both lines are drawn.
          Column(modifier = Modifier.Companion.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (text.isNotEmpty()) Text(text = text, color = color, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
            if (content.isNotEmpty()) Text(text = content, color = color, style = MaterialTheme.typography.bodySmall)
          }
        }
