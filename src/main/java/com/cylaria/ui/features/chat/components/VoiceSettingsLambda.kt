package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.terminal.ui.DeleteBotContinuation

/**
 * The body of DeleteBotContinuation's card (its selector 1): the same three states drawn as the
 * form (selector 0: two fields and the HTTPS toggle) and, below it, the reset button (selector 2).
 * Kind 0 is the only one the card passes.
 */
class VoiceSettingsLambda(
    private val context: Context,
    private val requestState: MutableState<String>,
    private val responseState: MutableState<String>,
    private val statusState: MutableState<Boolean>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(16.dp)) {
            DeleteBotContinuation(requestState, context, responseState, statusState)()
            DeleteBotContinuation(requestState, responseState, statusState, context)()
        }
    }
}
