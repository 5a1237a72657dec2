package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale

/** Token usage figures of the usage cards. */
object UsageStats {
    /** A token count shortened to K or M above a thousand: 950, 1.5K, 2.3M. */
    fun formatTokens(tokens: Int): String = when {
        tokens >= 1_000_000 -> String.format(Locale.US, "%.1fM", tokens / 1_000_000.0)
        tokens >= 1_000 -> String.format(Locale.US, "%.1fK", tokens / 1_000.0)
        else -> tokens.toString()
    }

    /** A labelled figure, aligned by [alignment] (start when null). */
    @Composable
    fun StatItem(label: String, value: String, modifier: Modifier, alignment: Alignment.Horizontal? = null) {
        Column(modifier, horizontalAlignment = alignment ?: Alignment.Start) {
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            Text(value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }
    }
}
