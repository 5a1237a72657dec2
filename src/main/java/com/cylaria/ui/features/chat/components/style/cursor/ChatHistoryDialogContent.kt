/*
 * A private composable dialog card that shows a chat message's content under a bold centered title
 * and a divider, with a row of three action buttons below. The message text sits in a scrollable
 * box capped at 400dp, so long content scrolls and the buttons stay in view. Each button's click
 * handler is an object built from the caller's callback, the message, and the showDialog and
 * showPermissionDialog states. The caller owns these states, and the remembered handlers only hold
 * references to them. Each button label comes from DialogButtonContent, picked by an integer.
 */
package com.cylaria.ui.features.chat.components.style.cursor

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ChatMessage2
import com.cylaria.terminal.ui.ScreenStateAction
import com.cylaria.ui.features.chat.components.ChatItemClickAction
import com.cylaria.ui.features.chat.components.DialogButtonContent
import com.cylaria.ui.features.chat.components.part.ChatPartCallback

@Composable
private fun ChatHistoryDialog(
    context: Context,
    message: ChatMessage2,
    callback: (ChatMessage2) -> Unit,
    showDialog: MutableState<Boolean>,
    showPermissionDialog: MutableState<Boolean>
) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp
    ) {
        // The title is read from a string resource through the passed context on every
        // composition, not from the message.
        val summarized = context.getString(R.string.history_dialog_summary)
        val typography = MaterialTheme.typography
        val colorScheme = MaterialTheme.colorScheme
        val textColor = colorScheme.primary
        // The divider uses the title's primary color at 20% alpha, so the two stay matched when
        // the theme changes.
        val dividerColor = textColor.copy(alpha = 0.2f)
        // The padding is applied before widthIn, so the 480dp cap limits only the content. The
        // whole card can therefore be up to 16 + 480 + 16 = 512dp wide.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .widthIn(max = 480.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = summarized,
                textAlign = TextAlign.Center,
                style = typography.titleMedium,
                color = textColor,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
            )
            Divider(
                color = dividerColor,
                thickness = 1.dp,
                modifier = Modifier
                    .padding(bottom = 12.dp)
            )
            val scrollState = rememberScrollState()
            // weight(1f, fill = false) lets this box shrink when the Column is short of height
            // without forcing it to fill the space. heightIn then caps it at 400dp and
            // verticalScroll handles overflow. For example, text measuring 900dp tall shows a
            // 400dp scrolling window, and the button row stays visible.
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .heightIn(max = 400.dp)
                    .verticalScroll(scrollState)
            ) {
                Text(
                    text = message.content,
                    style = typography.bodyMedium,
                    color = colorScheme.onSurface
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            // The buttons are pushed to the right edge of the Column with 8dp between them.
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // This is keyed on callback and message, so a new message rebuilds the action. The
                // two handlers below use remember with no keys, so they keep the state objects
                // from their first composition.
                val onMessageAction = remember(callback, message) {
                    ChatItemClickAction(callback, message, showDialog, 3)
                }
                TextButton(onClick = { onMessageAction.invoke() }) {
                    // DialogButtonContent returns a content function, which is invoked directly
                    // with the button's RowScope, the current composer and 0. The integer 24
                    // selects which label it renders.
                    DialogButtonContent(context, 24)(this, currentComposer, 0)
                }
                val onStateAction = remember { ScreenStateAction(showDialog, showPermissionDialog, 13) }
                TextButton(onClick = { onStateAction.invoke() }) {
                    DialogButtonContent(context, 25)(this, currentComposer, 0)
                }
                val onDialogAction = remember { ChatPartCallback(showDialog, 13) }
                // The handler object is passed directly as onClick, unlike the two lambdas above.
                // This means ChatPartCallback must itself be usable as a () -> Unit.
                Button(onClick = onDialogAction) {
                    DialogButtonContent(context, 26)(this, currentComposer, 0)
                }
            }
        }
    }
}
