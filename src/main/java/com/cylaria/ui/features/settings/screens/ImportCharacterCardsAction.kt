/*
 * Reads a JSON document from a content URI and hands it to the character card manager for import.
 * Progress and outcome go through two mutable states the caller observes. The state is set to
 * IMPORTING first, then to IMPORTED or FAILED. The message is cleared at the start and later set
 * to a localized summary or error.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.ui.features.settings.components.CardOperationState

internal suspend fun importCharacterCardsAction(
    context: Context,
    uri: Uri,
    characterCardManager: CharacterCardManager,
    characterCardOperationState: MutableState<CardOperationState>,
    characterCardOperationMessage: MutableState<String>
) {
    characterCardOperationState.value = CardOperationState.IMPORTING
    characterCardOperationMessage.value = ""
    try {
        // A null stream from the resolver leaves json null, and use closes the reader after the
        // text is read.
        val json = context.contentResolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)?.use {
            it.readText()
        }
        if (json == null) {
            characterCardOperationState.value = CardOperationState.FAILED
            characterCardOperationMessage.value = context.getString(R.string.backup_import_failed_unreadable_file)
            return
        }
        val result = characterCardManager.importCards(json)
        // Any attempted card counts as a result: 0 imported and 2 failed still reports IMPORTED,
        // while a run where cards were only skipped reports FAILED.
        if (result.imported + result.failed > 0) {
            characterCardOperationState.value = CardOperationState.IMPORTED
            // The skipped count is added to the summary only when at least one card was skipped.
            val skippedSuffix = if (result.skipped > 0) {
                context.getString(R.string.backup_character_cards_import_result_skipped, result.skipped)
            } else {
                ""
            }
            characterCardOperationMessage.value = context.getString(
                R.string.backup_character_cards_import_result_success,
                result.imported, result.failed, skippedSuffix
            )
        } else {
            characterCardOperationState.value = CardOperationState.FAILED
            characterCardOperationMessage.value = context.getString(R.string.backup_character_cards_import_result_failed)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception, including one from importCards, ends in FAILED with its localized message
        // or its toString text.
        characterCardOperationState.value = CardOperationState.FAILED
        characterCardOperationMessage.value = context.getString(
            R.string.backup_import_failed_with_reason,
            e.localizedMessage ?: e.toString()
        )
    }
}
