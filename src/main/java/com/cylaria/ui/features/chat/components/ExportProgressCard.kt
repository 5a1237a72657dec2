/*
 * Renders the body of a chat-export progress card as a horizontally centered column: a bold title,
 * a determinate progress bar, the caller's status message and a close button. Progress and message
 * are shown as given, so the card changes only when the caller recomposes it with new values.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * Progress card content shown while a chat export is running.
 *
 * @param progress Progress in range [0, 1].
 * @param message Human readable progress message to display.
 * @param onClose Called when the button below the message is pressed.
 */
@Composable
fun ExportProgressCard(
    context: Context,
    progress: Float,
    message: String,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = context.getString(R.string.export_in_progress_title),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )

        Spacer(Modifier.height(16.dp))

        // The lambda is read when the bar draws, so a progress of 0.25 fills a quarter of the
        // width, in line with the [0, 1] range stated in the doc.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(Modifier.height(8.dp))

        // Centered so that wrapped lines stay aligned under the bar.
        Text(
            text = message,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(Modifier.height(16.dp))

        // Pressing only invokes onClose; nothing here stops the export itself.
        TextButton(onClick = onClose) {
            Text(text = context.getString(R.string.close_button))
        }
    }
}
