package com.cylaria.ui.features.memory.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.settings.screens.ImportCardFileLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Imports the Tavern card file picked at the given uri (none picked: nothing): [imported] turns on
 * when the card is stored, and [importing] is true while the import runs.
 */
class CardImportAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val store: CharacterCardManager,
    private val preferencesManager: PreferencesManager,
    private val imported: MutableState<Boolean>,
    private val importing: MutableState<Any?>
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri == null) return
        scope.launch {
            importing.value = true
            try {
                ImportCardFileLambda(context, uri, store, imported, mutableStateOf(0), mutableStateOf(""), mutableStateOf(false))(this)
            } finally {
                importing.value = false
            }
        }
    }
}
