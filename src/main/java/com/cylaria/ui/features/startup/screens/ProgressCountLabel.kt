/*
 * Draws a 48dp circular progress ring with a bold "current/total" label centered inside it. The
 * ring is drawn first and fills the whole box, so the text is layered on top of it.
 */
package com.cylaria.ui.features.startup.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ProgressCountLabel(
    private val current: Int,
    private val progress: Float,
    private val total: Int
) {
    @Composable
    operator fun invoke() {
        val size = 48f
        Box(modifier = Modifier.size(size.dp), contentAlignment = Alignment.Center) {
            // The progress lambda is remembered and keyed on `progress`, so a new lambda is built
            // only when the value changes. For example, progress 0.5 with current 3 and total 6
            // shows a half ring labelled "3/6".
            val progressLambda = remember(progress) { { progress } }
            CircularProgressIndicator(
                progress = progressLambda,
                modifier = Modifier.fillMaxSize(),
                strokeWidth = 3.dp,
                trackColor = MaterialTheme.colorScheme.surfaceVariant
            )
            // The label is plain string interpolation with no checks, so zero or mismatched counts
            // appear exactly as given, such as "0/0".
            val label = "$current/$total"
            Text(label, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodySmall)
        }
    }
}
