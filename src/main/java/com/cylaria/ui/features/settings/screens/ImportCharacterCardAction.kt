/*
 * Packages one image import as a suspend block that takes a coroutine scope, which is the shape
 * launch accepts as its block, so the import can be started later on any scope. Running it
 * forwards the stored Uri, manager, context and four state holders to
 * SettingsStrings.importCharacterCard.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope

class ImportCharacterCardAction(
    private val imageUri: Uri,
    private val characterCardManager: CharacterCardManager,
    private val context: Context,
    private val showImportSuccessMessage: MutableState<Any?>,
    private val refreshTrigger: MutableState<Any?>,
    private val importErrorMessage: MutableState<Any?>,
    private val showImportErrorMessage: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SettingsStrings.importCharacterCard(
            characterCardManager,
            context,
            showImportSuccessMessage,
            refreshTrigger,
            importErrorMessage,
            showImportErrorMessage,
            this.imageUri
        )
    }
}
