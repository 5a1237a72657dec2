package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import com.cylaria.R
import com.cylaria.data.model.ChatType
import com.cylaria.data.preferences.CharacterCardManager
import icons.IconVector
import kotlinx.coroutines.launch

/**
 * Lambda for create character action.
 */
class CreateCharacterAction(
    private val context: Context,
    private val nameState: MutableState<String>,
    private val isCreating: MutableState<Boolean>,
    private val presetState: MutableState<com.cylaria.data.preferences.CharacterPreset?>,
    private val descriptionState: MutableState<String>,
    private val promptState: MutableState<String>,
    private val categoryState: MutableState<String>,
    private val tagTypeState: MutableState<ChatType>,
    private val iconState: MutableState<IconVector>,
    private val errorState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val resultState: MutableState<com.cylaria.data.preferences.CharacterScriptRunResult?>,
    private val characterCardManager: CharacterCardManager,
    private val scope: kotlinx.coroutines.CoroutineScope
) : NullaryFunction {
    /**
     * Nothing waits for the card to be created: the work is launched on scope, and Unit returns at
     * once.
     */
    override fun invoke(): Any? {
        // A blank or whitespace-only name becomes the localized default. The name is read here
        // because nameState is cleared below.
        val name = nameState.value.trim().ifEmpty { context.getString(R.string.new_character) }
        // The form closes and the field clears before the coroutine runs, so the card is built
        // from the captured name.
        isCreating.value = false
        nameState.value = ""
        scope.launch {
            // Receives the launched coroutine's own scope as its argument.
            CreateDefaultCharacterCard(
                name, context, characterCardManager, scope,
                presetState, descriptionState, promptState, categoryState, tagTypeState,
                iconState, errorState, loadingState, dialogState, resultState
            ).invoke(this)
        }
        return Unit
    }
}
