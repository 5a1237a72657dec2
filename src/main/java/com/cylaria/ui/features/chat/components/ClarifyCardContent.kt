/*
 * Builds two card bodies for the chat: a clarification card that shows a question, a multi-line
 * answer field and Skip and Send buttons, and an info row with an icon, a title and text. The
 * clarify card keeps no state of its own: the caller owns firstValue, the typed answer, and
 * secondValue, which once true disables the field and both buttons. Either button sets that flag,
 * then removes and completes the entry stored under the request id in
 * RequestTracker.pendingAnswers, so an answer is delivered at most once. Both functions extend
 * ColumnScope and must be called inside a Column.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.auth.StateSetterLambda
import com.cylaria.core.tools.ClarifyRequest
import com.cylaria.core.tools.RequestTracker
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline

/**
 * Each button reads its state when pressed, not at composition, so Send delivers the text the
 * field shows at that moment.
 */
@Composable
internal fun ColumnScope.ClarifyCardContent(
    content: ClarifyRequest,
    color: Color,
    firstValue: MutableState<String>,
    secondValue: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.AutoMirrored.Outlined.HelpOutline,
                null,
                Modifier.size(18.dp),
                MaterialTheme.colorScheme.primary,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.clarify_card_title),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Spacer(Modifier.height(8.dp))
        // The question takes the caller's color, while the header row above uses the theme's
        // primary color.
        Text(
            text = content.question,
            color = color,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(10.dp))
        // Reading the state here makes this composable recompose on each keystroke, so the field
        // shows the latest text.
        val currentText = firstValue.value
        TextField(
            value = currentText,
            onValueChange = remember(firstValue) {
                // Remembered per state object, so the same setter is reused across recompositions;
                // the cast widens the String state to fit the setter's MutableState<Any?>
                // parameter.
                StateSetterLambda(firstValue as MutableState<Any?>, 19)
            }::invoke,
            modifier = Modifier.fillMaxWidth(),
            enabled = !secondValue.value,
            placeholder = {
                ChatTextComposable2(color, 0)()
            },
            maxLines = 4,
            minLines = 2,
            shape = RoundedCornerShape(10.dp),
        )
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(
                onClick = remember(secondValue, content) {
                    {
                        // A blank answer is the tool's "skipped".
                        secondValue.value = true
                        // The ?. call skips completion when no entry exists for this id, for
                        // example after the card was already answered, but the flag above is still
                        // set.
                        RequestTracker.pendingAnswers.remove(content.id)?.complete("")
                    }
                },
                enabled = !secondValue.value,
                content = clarifySkipButtonContent,
            )
            Spacer(Modifier.width(8.dp))
            // Send stays disabled for whitespace-only text: "   " is blank, while "  yes " enables
            // it and is sent as "yes".
            Button(
                onClick = remember(secondValue, content, firstValue) {
                    {
                        // ActionLambda kind 10 (auth, pending): marked as submitted even when no
                        // pending request remains for this id; the answer goes without its
                        // surrounding whitespace.
                        secondValue.value = true
                        RequestTracker.pendingAnswers.remove(content.id)?.complete(firstValue.value.trim())
                    }
                },
                enabled = !firstValue.value.isBlank() && !secondValue.value,
                content = clarifySendButtonContent,
            )
        }
    }
}

/**
 * Only the icon and title take the given color; the body text uses the theme's default, and the
 * icon's end padding keeps it 16dp from the text.
 */
@Composable
internal fun ColumnScope.IconInfoCardContent(
    icon: ImageVector,
    color: Color,
    title: String,
    text: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            icon,
            null,
            Modifier.padding(end = 16.dp),
            color,
        )
        Column {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                color = color,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = text,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
