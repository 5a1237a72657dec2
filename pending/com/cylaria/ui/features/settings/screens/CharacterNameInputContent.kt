/*
 * Renders the input row of a character list: a multiline text field bound to inputText, a count of
 * characterNames against a cap of 40, and a save button beside them. Typing and saving are both
 * turned off while isSaving is true or the list holds 40 or more names. The caller passes in every
 * state holder, so reading their values during composition makes the row recompose when they
 * change. The click handler is a CharacterCardFormAction given all of those holders plus the
 * manager, the store, the context, the list state and the coroutine scope.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylaria.data.preferences.ChatHistoryStore
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.terminal.ui.ScreenContentLambda
import kotlinx.coroutines.CoroutineScope

class CharacterNameInputContent(
    val context: Context,
    val listState: LazyListState,
    val inputText: MutableState<String>,
    val isSaving: MutableState<Boolean>,
    val nameError: MutableState<String?>,
    val emojiError: MutableState<String?>,
    val tagFilter: MutableState<String?>,
    val selectedCharacter: MutableState<String?>,
    val editMode: MutableState<Boolean>,
    val showDialog: MutableState<Boolean>,
    val pendingDelete: MutableState<String?>,
    val searchQuery: MutableState<String>,
    val sortOrder: MutableState<String>,
    val selectedTab: MutableState<Int>,
    val isExpanded: MutableState<Boolean>,
    val characterNames: SnapshotStateList<String>,
    val characterCardManager: CharacterCardManager,
    val settings: ChatHistoryStore,
    val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted box takes whatever width the spacer and button leave, and the counter
            // text sits over the field's top-right corner rather than beside it.
            Box(Modifier.weight(1f)) {
                // The field starts at 48dp tall and grows up to four lines. With 39 names it still
                // accepts text, but at 40 it is disabled, and edits go straight into inputText.
                TextField(
                    value = inputText.value,
                    onValueChange = { inputText.value = it },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                    enabled = !isSaving.value && (characterNames.size < 40),
                    placeholder = { ScreenContentLambda(context, isSaving, 27) },
                    maxLines = 4,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.k,
                        unfocusedContainerColor = Color.k,
                        disabledContainerColor = Color.k,
                        errorContainerColor = Color.k,
                    ),
                )
                // Shows, for example, "39/40" in a faded secondary color and "40/40" in the error
                // color; the >= check keeps any count above 40 in the error color too.
                Text(
                    text = "${characterNames.size}/40",
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 4.dp, end = 12.dp),
                    color = if (characterNames.size >= 40) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Spacer(Modifier.width(8.dp))
            // The action is rebuilt only when one of these five keys changes; its other arguments
            // are the ones that were current when it was last built.
            val onSave = remember(scope, settings, context, listState, characterCardManager) {
                CharacterCardFormAction(
                    context = context, listState = listState, isSaving = isSaving,
                    inputText = inputText, nameError = nameError, emojiError = emojiError,
                    tagFilter = tagFilter, selectedCharacter = selectedCharacter,
                    editMode = editMode, showDialog = showDialog,
                    pendingDelete = pendingDelete, searchQuery = searchQuery,
                    sortOrder = sortOrder, selectedTab = selectedTab, isExpanded = isExpanded,
                    characterNames = characterNames, characterCardManager = characterCardManager,
                    settings = settings, scope = scope
                )
            }
            // Uses the same enabled rule as the field, so a full list or a save in progress blocks
            // the button as well as typing.
            IconButton(
                onClick = onSave,
                enabled = !isSaving.value && characterNames.size < 40,
                content = { ScreenContentLambda(context, isSaving, 28) },
            )
        }
    }
}
