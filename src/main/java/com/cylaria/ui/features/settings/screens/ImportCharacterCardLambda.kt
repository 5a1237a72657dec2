/*
 * Suspend block that passes its image Uri, the card manager, the context and four Compose states
 * on to SettingsStrings.importCharacterCardFromImage. It ignores the CoroutineScope it is given,
 * and its shape matches the block parameter of launch.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope

public class ImportCharacterCardLambda(
    private val imageUri: Uri,
    private val characterCardManager: CharacterCardManager,
    private val context: Context,
    private val showImportSuccessMessage: MutableState<Boolean>,
    private val refreshTrigger: MutableState<Int>,
    private val importErrorMessage: MutableState<String?>,
    private val showImportErrorMessage: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SettingsStrings.importCharacterCardFromImage(
            characterCardManager,
            context,
            showImportSuccessMessage,
            refreshTrigger,
            importErrorMessage,
            showImportErrorMessage,
            imageUri
        )
    }
}
