package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.cylaria.R
import com.cylaria.core.tools.ClarifyRequest

/**
 * The card that puts the clarify tool's question to the user: the answer typed so far and
 * whether it was sent are kept per request, so a new question starts empty.
 */
@Composable
fun ClarifyRequestCard(request: ClarifyRequest, modifier: Modifier, color: Color) {
    val answer = remember(request.id) { mutableStateOf("") }
    val submitted = remember(request.id) { mutableStateOf(false) }
    Card(modifier = modifier) {
        ClarifyCardContent(request, color, answer, submitted)
    }
}

/** The clarify card's Skip button text. */
internal val clarifySkipButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.clarify_card_skip))
}

/** The clarify card's Send button text. */
internal val clarifySendButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.send))
}
