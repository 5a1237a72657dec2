/*
 * Runs the caller's save action, then has CharacterCardManager save the card, then raises the
 * success flag, in that order.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager

/** Lambda for save and show success. */
class SaveAndShowSuccessLambda(
    private val saveAction: () -> Unit,
    private val characterCardManager: CharacterCardManager,
    private val showSaveSuccessState: MutableState<Boolean>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        saveAction.invoke()
        characterCardManager.saveCard()
        // The flag is set only after both saves return; an exception from either leaves it
        // unchanged.
        showSaveSuccessState.value = true
    }
}
