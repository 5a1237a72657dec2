/*
 * Suspend block that resets the voice search query to an empty string, but only while the voices
 * dialog state is true; otherwise it changes nothing.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

public class ResetVoiceSearchLambda(
    private val openAiShowVoicesDialog: MutableState<Boolean>,
    private val openAiVoiceSearchQuery: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (openAiShowVoicesDialog.value) {
            openAiVoiceSearchQuery.value = ""
        }
    }
}
