/*
 * Runs a character card export and reports the outcome through shared Compose state. Invoking it
 * first marks the state EXPORTING, then asks the manager to export. A non-null path becomes
 * EXPORTED, with a message built from the current card count and that path. A null result becomes
 * FAILED with a file-creation message, and any thrown exception becomes FAILED with its reason.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.ui.features.settings.components.CardOperationState
import kotlinx.coroutines.CoroutineScope

internal class CharacterCardExportCoroutine(
    private val characterCardManager: CharacterCardManager,
    private val context: Context,
    private val characterCardOperationState: MutableState<CardOperationState>,
    private val characterCardOperationMessage: MutableState<String>,
    private val totalCharacterCardCount: MutableState<Int>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        characterCardOperationState.value = CardOperationState.EXPORTING
        // The message is cleared so that text from an earlier export does not stay on screen while
        // this one runs.
        characterCardOperationMessage.value = ""
        try {
            val exportedPath = characterCardManager.exportCharacterCards()
            if (exportedPath != null) {
                characterCardOperationState.value = CardOperationState.EXPORTED
                characterCardOperationMessage.value = context.getString(
                    R.string.backup_character_cards_export_result_success,
                    totalCharacterCardCount.value,
                    exportedPath
                )
            } else {
                characterCardOperationState.value = CardOperationState.FAILED
                characterCardOperationMessage.value =
                    context.getString(R.string.backup_export_failed_create_file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            characterCardOperationState.value = CardOperationState.FAILED
            characterCardOperationMessage.value = context.getString(
                R.string.backup_export_failed_with_reason,
                e.localizedMessage ?: e.toString()
            )
        }
    }

}
