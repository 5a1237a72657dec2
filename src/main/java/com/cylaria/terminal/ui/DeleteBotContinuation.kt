/*
 * Renders one of three Compose layouts over the same three caller-owned states, and the
 * constructor overload used picks which one. Each constructor takes the same four arguments, and
 * only the position of the Context sets the fixed selector. The form layout edits the states in
 * place. The card layout hands them to VoiceSettingsLambda, and the button layout hands them to
 * FormResetAction. Nothing is copied, so every change lands in the caller's MutableState objects
 * and triggers recomposition wherever they are read.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.ui.features.chat.components.VoiceSettingsLambda
import com.cylaria.ui.features.chat.webview.workspace.ButtonLabelRenderer
import com.cylaria.ui.features.chat.webview.workspace.FormResetAction

class DeleteBotContinuation {
    /**
     * Set once per instance by the constructor and never changed, so an instance always draws the
     * same layout.
     */
    private val selector: Int
    private val context: Context
    private val requestState: MutableState<String>
    private val responseState: MutableState<String>
    private val statusState: MutableState<Boolean>

    /**
     * Context first selects the card layout (1).
     */
    constructor(
        context: Context,
        requestState: MutableState<String>,
        responseState: MutableState<String>,
        statusState: MutableState<Boolean>,
    ) {
        selector = 1
        this.context = context
        this.requestState = requestState
        this.responseState = responseState
        this.statusState = statusState
    }

    /**
     * Request state first and Context second selects the text-field form (0).
     */
    constructor(
        requestState: MutableState<String>,
        context: Context,
        responseState: MutableState<String>,
        statusState: MutableState<Boolean>,
    ) {
        selector = 0
        this.requestState = requestState
        this.context = context
        this.responseState = responseState
        this.statusState = statusState
    }

    /**
     * Context last selects the reset button (2), which is handled by the else branch.
     */
    constructor(
        requestState: MutableState<String>,
        responseState: MutableState<String>,
        statusState: MutableState<Boolean>,
        context: Context,
    ) {
        selector = 2
        this.requestState = requestState
        this.responseState = responseState
        this.statusState = statusState
        this.context = context
    }

    @Composable
    operator fun invoke() {
        when (selector) {
            // Form with two text fields and the HTTPS toggle
            0 -> {
                Column {
                    AccentTextField(requestState, 1)
                    Spacer(Modifier.height(8.dp))
                    AccentTextField(responseState, 2)
                    Spacer(Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The checkbox keeps no local state, so it always shows statusState.value
                        // and writes each toggle straight back into it.
                        Checkbox(
                            checked = statusState.value,
                            onCheckedChange = { statusState.value = it },
                            colors = CheckboxDefaults.colors(checkedColor = AccentColor),
                        )
                        Text(text = "HTTPS", color = SecondaryTextColor)
                    }
                }
            }
            1 -> {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
                ) {
                    // A fresh VoiceSettingsLambda is built with the shared states and 0 on every
                    // recomposition and invoked at once.
                    VoiceSettingsLambda(context, requestState, responseState, statusState, 0)()
                }
            }
            else -> {
                // remember has no keys, so the FormResetAction made on first composition is reused
                // as the click handler for this call site's lifetime.
                TextButton(
                    onClick = remember { FormResetAction(requestState, responseState, statusState, 2) },
                ) {
                    ButtonLabelRenderer(context, 2)()
                }
            }
        }
    }

    /** One single-line field writing into [state], labelled by FieldLabelContent([labelIndex]). */
    @Composable
    private fun AccentTextField(state: MutableState<String>, labelIndex: Int) {
        // The value is read from and written to the shared state on each keystroke, so the field
        // and any other reader of that state stay in step.
        OutlinedTextField(
            value = state.value,
            onValueChange = { state.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { FieldLabelContent(context, labelIndex)() },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = AccentColor,
                focusedLabelColor = AccentColor,
            ),
        )
    }
}
