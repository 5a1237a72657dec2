package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.launch

/** Opens the new card form (kind 1): no picked file, the default card name, the form shown. */
class ContextStateAction(
    private val context: android.content.Context,
    private val uri: androidx.compose.runtime.MutableState<Any?>,
    private val name: androidx.compose.runtime.MutableState<Any?>,
    private val shown: androidx.compose.runtime.MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        uri.value = null
        name.value = context.getString(R.string.character_card_default_name)
        shown.value = true
    }
}

/** Closes what [state] shows (kind 24: the card dialog). */
class SingleStateAction(private val state: androidx.compose.runtime.MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}

/** Kind 0: writes the default card if the store holds none, with [busy] raised meanwhile. */
class ScopedStoreAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val store: CharacterCardManager,
    private val busy: androidx.compose.runtime.MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            busy.value = true
            try { store.initializeIfNeeded() } finally { busy.value = false }
        }
    }
}

/** The bottom banners hide themselves after the same delay as the import error. */
typealias DismissSavingMessage = HideImportErrorAfterDelay
typealias DismissDialogMessage = HideImportErrorAfterDelay
typealias DismissLoadingMessage = HideImportErrorAfterDelay

val savingMessageContent: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.settings_saved), modifier = Modifier.padding(16.dp))
}
val dialogMessageContent: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.character_card_imported), modifier = Modifier.padding(16.dp))
}
val loadingMessageContent: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.custom_emoji_loading), modifier = Modifier.padding(16.dp))
}
