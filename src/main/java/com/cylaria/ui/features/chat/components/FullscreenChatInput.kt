package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * Fullscreen chat input: a header row with a cancel button, a title and a send button,
 * followed by a borderless text field that fills the remaining space.
 *
 * @param inputState Current text field value.
 * @param onInputChange Update the text field value.
 * @param onCancel Called when the left header button is pressed.
 * @param onSend Called when the right header button is pressed.
 */
@Composable
fun FullscreenChatInput(
    inputState: TextFieldValue,
    onInputChange: (TextFieldValue) -> Unit,
    onCancel: () -> Unit,
    onSend: () -> Unit,
) {
    // The surface fills the whole screen with the surface color, so nothing behind the input shows
    // through.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface,
    ) {
        // With statusBarsPadding the header stays below the status bar. With imePadding the column
        // shrinks while the keyboard is open, so the bottom of the field stays above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding()
        ) {
            // SpaceBetween keeps cancel at the left edge and send at the right. Both IconButtons
            // are the same size, so the title sits centered between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onCancel) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }

                Text(
                    text = stringResource(R.string.chat_fullscreen_input),
                    style = MaterialTheme.typography.titleMedium,
                )

                // onSend takes no argument. The caller reads the text from the inputState it
                // passes in.
                IconButton(onClick = onSend) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
                }
            }

            // The field below gets all height left after the header and this divider through
            // weight(1f), not through fillMaxSize alone.
            HorizontalDivider()

            // Transparent container and indicator so the field blends into the surface
            TextField(
                value = inputState,
                onValueChange = onInputChange,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                textStyle = MaterialTheme.typography.bodyLarge,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )
        }
    }
}
