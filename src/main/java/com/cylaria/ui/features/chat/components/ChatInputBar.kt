/*
 * Renders the chat composer as one vertical stack. Optional context panels (a pending clarify
 * question, a quoted message, agent status, attached files, mention suggestions, a flow picker)
 * sit above a row holding a multiline text field, an attachment button and a send/cancel button.
 * Below that row come a token-limit warning, the attachment menu and an optional expanded editor.
 * Nearly all state arrives from the caller as values and callbacks, and the three flags
 * isResponseOnGoing, canSendMessage and isTokenLimitExceeded together pick which button shows, how
 * it looks and what a tap does. The clarify card is the only piece of state read from a shared
 * source, RequestTracker.activeRequestFlow, rather than from parameters.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.core.tools.RequestTracker
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.Error
import com.cylaria.data.model.NoneObject
import com.cylaria.data.model.PersonalityBase
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import widgets.ConditionalPanel
import androidx.compose.material.icons.automirrored.filled.Send

/**
 * Parameters typed Any? are only passed to child composables or rendered with toString, so this
 * function assumes nothing about their shape. Of the MutableState parameters, showExpandedEditor
 * is both read and written here, placeholderIndex is only read, and showExceededTokenDialog is
 * only ever set to true.
 */
@Composable
internal fun ChatInputBar(
    quoteContextMessage: ChatMessage2?,
    isAgentWorking: Boolean,
    currentPersonality: PersonalityBase,
    chatFiles: List<Any?>,
    onFileRemove: (Any?) -> Unit,
    onFileContentChange: (Any?) -> Unit,
    mentionTriggerFlows: List<Any?>,
    onTriggerSuggestionClick: (Any?) -> Unit,
    showFlowStarter: Boolean,
    flowsList: List<Any?>,
    isTokenLimitExceeded: Boolean,
    canSendMessage: Boolean,
    context: Context,
    contextTokenCount: Int,
    maxMessageTokens: Int,
    isAttachmentMenuOpen: Boolean,
    onAttachmentsPicked: (Any?) -> Unit,
    onAttachmentMenuAction: (Any?) -> Unit,
    textInput: TextFieldValue,
    onAttachmentMenuToggle: (Boolean) -> Unit,
    showExpandedEditor: MutableState<Boolean>,
    onTextInputChange: (TextFieldValue) -> Unit,
    onClearQuote: () -> Unit,
    agentStatus: State<Any?>,
    onFlowClick: (Any?) -> Unit,
    focusRequester: FocusRequester,
    isResponseOnGoing: Boolean,
    allowInputWhileResponding: Boolean,
    textStyle: TextStyle,
    isSendButtonEnabled: Boolean,
    onCancelButtonClick: () -> Unit,
    onSendButtonClick: () -> Unit,
    placeholderHints: List<Any?>,
    placeholderIndex: MutableState<Int>,
    showExceededTokenDialog: MutableState<Boolean>,
    pendingTokenCount: State<Int>
) {
    // Children are emitted in order, so the panels appear top to bottom exactly as written: the
    // context panels first, the input row in the middle, then the warning, menu and editor.
    Column {
        // The clarify tool's open question waits here for the user's answer.
        val clarifyRequest by RequestTracker.activeRequestFlow.collectAsState()
        // collectAsState subscribes to the shared flow, so each new emission recomposes this bar.
        // A null value hides the card, and any non-null request shows it.
        clarifyRequest?.let { request ->
            ClarifyRequestCard(
                request,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                MaterialTheme.colorScheme.onSurface
            )
        }

        // Quoted message shown above the input
        if (quoteContextMessage != null) {
            // Dismissal goes straight to onClearQuote, and the card only disappears once the
            // caller passes a null quoteContextMessage.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                InputContextInfo(message = quoteContextMessage, onDismiss = onClearQuote)
            }
        }

        // Agent status panel, hidden for the default, empty and error states
        ConditionalPanel(
            isAgentWorking && currentPersonality !is DefaultPersonality &&
                currentPersonality !is NoneObject && currentPersonality !is Error,
            null
        ) {
            // agentStatus is a State read inside the panel content, so status changes recompose
            // just this text. A null value shows an empty string rather than "null".
            Text(text = agentStatus.value?.toString().orEmpty())
        }

        // The files and suggestion rows are skipped entirely for empty lists, so their padding
        // takes no space when there is nothing to show.
        if (chatFiles.isNotEmpty()) {
            AttachedFilesRow(
                chatFiles,
                onFileRemove,
                onFileContentChange,
                Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }

        if (mentionTriggerFlows.isNotEmpty()) {
            SuggestionChipsRow(
                mentionTriggerFlows,
                onTriggerSuggestionClick,
                Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }

        // The picker needs both the toggle and at least one flow, so showFlowStarter true with an
        // empty list shows nothing.
        if (showFlowStarter && flowsList.isNotEmpty()) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 4.dp),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surface,
                shadowElevation = 4.dp
            ) {
                Column {
                    // Each flow is labelled by its toString, and the original object is handed
                    // back to onFlowClick. clickable comes before padding, so the padded area is
                    // part of the tap target.
                    flowsList.forEach { flow ->
                        Text(
                            text = flow.toString(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onFlowClick(flow) }
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                        )
                    }
                }
            }
        }

        // Input field with the attachment and send/cancel buttons
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 8.dp)
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field all the width left after the fixed 42dp buttons and
            // spacers. The field stays editable during a response only when
            // allowInputWhileResponding is set: with isResponseOnGoing true and
            // allowInputWhileResponding false, enabled is !true || false, which is false. The
            // placeholder uses getOrNull, so an out-of-range placeholderIndex shows an empty hint
            // instead of throwing. With multiline input and an empty KeyboardActions, the Enter
            // key does not submit, so messages go out only through the send button.
            OutlinedTextField(
                value = textInput,
                onValueChange = onTextInputChange,
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 38.dp)
                    .focusRequester(focusRequester),
                enabled = !isResponseOnGoing || allowInputWhileResponding,
                textStyle = textStyle,
                placeholder = {
                    Text(
                        text = placeholderHints.getOrNull(placeholderIndex.value)?.toString().orEmpty(),
                        style = textStyle
                    )
                },
                leadingIcon = {
                    IconButton(onClick = { showExpandedEditor.value = true }) {
                        // The edit button only sets showExpandedEditor. The dialog itself is added
                        // further down, where that flag is read.
                        Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                keyboardActions = KeyboardActions(),
                singleLine = false,
                maxLines = 5,
                minLines = 1,
                shape = RoundedCornerShape(16.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline
                )
            )

            // Fixed 12dp gaps separate the field from the attach button and the attach button from
            // the send button. The second gap exists only when the send button does.
            Spacer(modifier = Modifier.width(12.dp))

            // The view is captured for haptic feedback in both click handlers. Each interaction
            // source is remembered, so its button keeps the same source, and with it its ripple
            // state, across recompositions.
            val view = LocalView.current
            val attachInteractionSource = remember { MutableInteractionSource() }
            val sendInteractionSource = remember { MutableInteractionSource() }

            // Attachment button
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape)
                    .background(
                        if (isAttachmentMenuOpen) {
                            // A primary fill paired with an onPrimary icon tint marks the menu as
                            // open. The branches here and in the icon tint below must change
                            // together to keep the icon readable.
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant
                        }
                    )
                    .clickable(
                        interactionSource = attachInteractionSource,
                        indication = ripple(),
                        enabled = !isResponseOnGoing,
                        role = Role.Button
                    ) {
                        // Haptic feedback fires before the toggle, and the negated flag is passed,
                        // so a tap opens a closed menu and closes an open one. Taps are disabled
                        // while a response is ongoing, even when text input is still allowed.
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        onAttachmentMenuToggle(!isAttachmentMenuOpen)
                    },
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is resolved from string resources through the Context passed
                // in by the caller.
                Icon(
                    imageVector = Icons.Filled.AttachFile,
                    contentDescription = context.getString(R.string.add_attachment),
                    modifier = Modifier.size(22.dp),
                    tint = if (isAttachmentMenuOpen) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    }
                )
            }

            // Send/Cancel button
            if (isResponseOnGoing || canSendMessage) {
                // This spacer is inside the condition so that no trailing gap is left when the
                // button is hidden, which happens when no response is running and canSendMessage
                // is false.
                Spacer(modifier = Modifier.width(12.dp))
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(
                            if (isResponseOnGoing) {
                                // The button turns to the error color while a response runs, to
                                // signal that it cancels. It turns secondary when over the token
                                // limit and is primary otherwise.
                                MaterialTheme.colorScheme.error
                            } else if (canSendMessage) {
                                if (isTokenLimitExceeded) {
                                    MaterialTheme.colorScheme.secondary
                                } else {
                                    MaterialTheme.colorScheme.primary
                                }
                            } else {
                                MaterialTheme.colorScheme.primary
                            }
                        )
                        .clickable(
                            interactionSource = sendInteractionSource,
                            indication = ripple(),
                            enabled = isSendButtonEnabled,
                            role = Role.Button
                        ) {
                            // Whether the button reacts at all depends on isSendButtonEnabled,
                            // which is separate from the flags that choose its look, so it can
                            // appear as Send while taps are ignored.
                            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                            // A running response always wins: a tap cancels even if canSendMessage
                            // and isTokenLimitExceeded are also true.
                            if (isResponseOnGoing) {
                                onCancelButtonClick()
                            } else if (canSendMessage) {
                                if (isTokenLimitExceeded) {
                                    // Over the limit, a tap only raises the dialog flag and sends
                                    // nothing. For example, canSendMessage true with
                                    // isTokenLimitExceeded true opens the dialog.
                                    showExceededTokenDialog.value = true
                                } else {
                                    // The attachment menu is closed before the send callback runs,
                                    // so it does not stay open after the message goes out.
                                    onAttachmentMenuToggle(false)
                                    onSendButtonClick()
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The icon, its label and its tint follow the same precedence as the click
                    // handler: Close with the cancel label while a response runs, and Send
                    // otherwise.
                    Icon(
                        imageVector = when {
                            isResponseOnGoing -> Icons.Filled.Close
                            canSendMessage -> Icons.AutoMirrored.Filled.Send
                            else -> Icons.AutoMirrored.Filled.Send
                        },
                        contentDescription = when {
                            isResponseOnGoing -> context.getString(R.string.cancel)
                            canSendMessage -> context.getString(R.string.send)
                            else -> context.getString(R.string.send)
                        },
                        modifier = Modifier.size(22.dp),
                        tint = when {
                            // Each tint pairs with the background chosen above: onError on error,
                            // onSecondary on secondary, onPrimary on primary.
                            isResponseOnGoing -> MaterialTheme.colorScheme.onError
                            canSendMessage -> if (isTokenLimitExceeded) {
                                MaterialTheme.colorScheme.onSecondary
                            } else {
                                MaterialTheme.colorScheme.onPrimary
                            }
                            else -> MaterialTheme.colorScheme.onPrimary
                        }
                    )
                }
            }
        }

        // Token limit warning
        if (isTokenLimitExceeded && canSendMessage) {
            // The figure shown is pendingTokenCount plus contextTokenCount, set against
            // maxMessageTokens. For example, 3000 pending plus 6000 context with a limit of 8000
            // formats 9000 and 8000 into the string. The warning appears only while canSendMessage
            // is true, matching the secondary-colored send button.
            Text(
                text = context.getString(
                    R.string.token_limit_exceeded_message,
                    pendingTokenCount.value + contextTokenCount,
                    maxMessageTokens
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 4.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelSmall
            )
        }

        // The menu is composed on every pass and is given isAttachmentMenuOpen rather than being
        // wrapped in an if. Both picker callbacks forward to onAttachmentsPicked, the current text
        // goes in as a plain String, and its dismiss callback closes the menu through
        // onAttachmentMenuToggle(false).
        AttachmentOptionsMenu(
            isAttachmentMenuOpen,
            { onAttachmentsPicked(it) },
            { onAttachmentsPicked(it) },
            onAttachmentMenuAction,
            textInput.text,
            { onAttachmentMenuToggle(false) }
        )

        // Reading showExpandedEditor.value here subscribes this composable, so the edit button's
        // write adds the dialog on the next recomposition. The dialog edits the same textInput
        // through onTextInputChange, and both of its callbacks just clear the flag.
        if (showExpandedEditor.value) {
            ExpandedInputDialog(
                textInput,
                onTextInputChange,
                { showExpandedEditor.value = false },
                { showExpandedEditor.value = false }
            )
        }
    }
}
