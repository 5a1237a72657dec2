/*
 * Turns the name typed into a creation dialog into a new character card. invoke trims the name,
 * sets isCreating to false and clears the input on the caller's thread. It then launches a
 * coroutine that passes the name and every state holder to CreateDefaultCharacterCard.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.launch

/**
 * Lambda for create character action.
 */
class CreateCharacterAction(
    private val context: Context,
    private val nameState: MutableState<String>,
    private val isCreating: MutableState<Boolean>,
    private val presetState: MutableState<Any?>,
    private val descriptionState: MutableState<Any?>,
    private val promptState: MutableState<Any?>,
    private val categoryState: MutableState<Any?>,
    private val tagTypeState: MutableState<Any?>,
    private val iconState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val dialogState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val characterCardManager: CharacterCardManager,
    private val scope: kotlinx.coroutines.CoroutineScope
) : NullaryFunction {
    override fun invoke(): Any? {
        // A blank name falls back to the localized default, so "  Ann " gives "Ann" and "   "
        // gives the new_character string.
        val name = nameState.value.trim().ifEmpty { context.getString(R.string.new_character) }
        isCreating.value = false
        // Clearing the input here does not change the card, because the name was already copied
        // into a local.
        nameState.value = ""
        scope.launch {
            // Suspends until the card is saved; the reload of the card states is launched, not awaited.
            CreateDefaultCharacterCard(
                name, context, characterCardManager, scope,
                presetState, descriptionState, promptState, categoryState, tagTypeState,
                iconState, errorState, loadingState, dialogState, resultState
            )
        }
        // Returns Unit to satisfy NullaryFunction's Any? result; the launched work is not awaited.
        return Unit
    }
}
