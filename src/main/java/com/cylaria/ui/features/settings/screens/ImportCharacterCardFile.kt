package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.coroutineScope

/**
 * Imports the character card file (a Tavern card PNG image or JSON) at [uri] through
 * ImportCardFileLambda: success shows the success message and bumps the refresh counter, a failure
 * sets the error message and shows it.
 */
@Suppress("UNCHECKED_CAST")
suspend fun SettingsStrings.importCharacterCard(
    characterCardManager: CharacterCardManager,
    context: Context,
    showImportSuccessMessage: MutableState<*>,
    refreshTrigger: MutableState<*>,
    importErrorMessage: MutableState<*>,
    showImportErrorMessage: MutableState<*>,
    uri: Uri
) = coroutineScope {
    ImportCardFileLambda(
        context,
        uri,
        characterCardManager,
        showImportSuccessMessage as MutableState<Boolean>,
        refreshTrigger as MutableState<Int>,
        importErrorMessage as MutableState<String>,
        showImportErrorMessage as MutableState<Boolean>
    )(this)
}

/** The card image import; the same file import as [importCharacterCard]. */
suspend fun SettingsStrings.importCharacterCardFromImage(
    characterCardManager: CharacterCardManager,
    context: Context,
    showImportSuccessMessage: MutableState<*>,
    refreshTrigger: MutableState<*>,
    importErrorMessage: MutableState<*>,
    showImportErrorMessage: MutableState<*>,
    uri: Uri
) = importCharacterCard(characterCardManager, context, showImportSuccessMessage, refreshTrigger, importErrorMessage, showImportErrorMessage, uri)
