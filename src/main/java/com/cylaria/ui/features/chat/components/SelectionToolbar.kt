/*
 * Draws the toolbar shown while chat messages are being multi-selected. The selection state lives
 * in MutableState objects owned by the caller: a set of message indices and the Boolean
 * editingMessageContent, which the close, share-completion and delete actions set to false.
 * Reading these values during composition makes the toolbar recompose whenever they change.
 * Select-all compares the selection against allIndices, which is fixed when the toolbar is
 * constructed. Share hands the selection and all the colour and style values to
 * viewModel.exportSelectedMessages and clears the selection only in its callback. Delete calls
 * viewModel.deleteMessages and clears the selection immediately.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * The Long colour values and selectionMode are only passed through to exportSelectedMessages. The
 * toolbar's own colours come from MaterialTheme.
 */
class SelectionToolbar(
    val editingMessageContent: MutableState<Boolean>,
    val selectedItems: MutableState<Set<Int>>,
    val allIndices: Set<Int>,
    val viewModel: com.cylaria.ui.features.chat.viewmodel.ChatViewModel,
    val context: android.content.Context,
    val highlightColor: Long,
    val accentColor: Long,
    val errorColor: Long,
    val disabledColor: Long,
    val checkedColor: Long,
    val backgroundColor: Long,
    val textColor: Long,
    val borderColor: Long,
    val selectionMode: ChatStyle,
    val isRawEditMode: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        val modifier = Modifier.fillMaxWidth()
        val rowModifier = modifier.padding(horizontal = 16.dp, vertical = 10.dp)

        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Close button and title
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Closing clears both the flag and the selection, so reopening starts with nothing
                // selected.
                IconButton(
                    onClick = {
                        editingMessageContent.value = false
                        selectedItems.value = emptySet()
                    },
                    modifier = Modifier.size(32.dp)
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }

                // With no selection the title shows the plain multi-select label; otherwise it
                // shows the count, so three selected indices give the selected_count string with
                // 3.
                val text = if (selectedItems.value.isEmpty()) stringResource(R.string.multi_select) else stringResource(R.string.selected_count, selectedItems.value.size)
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Select-all toggle and actions
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // allSelected is true only when every index in allIndices is selected. Extra
                // selected indices are ignored, so allIndices {0,1,2} with selection {0,1,2,5}
                // counts as all selected. An empty allIndices gives false and disables the button.
                val allSelected = allIndices.isNotEmpty() && allIndices.all { selectedItems.value.contains(it) }

                TextButton(
                    onClick = {
                        if (allSelected) {
                            selectedItems.value = emptySet()
                        } else {
                            // The selection is replaced with a copy of allIndices, which also
                            // drops any selected index outside that set.
                            selectedItems.value = allIndices.map { it }.toSet()
                        }
                    },
                    enabled = allIndices.isNotEmpty(),
                    contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp)
                ) {
                    Text(text = if (allSelected) stringResource(R.string.select_none) else stringResource(R.string.select_all))
                }

                // Share is enabled only when something is selected and raw edit mode is off. The
                // isRawEditMode state object itself is passed on, not its current value.
                FilledIconButton(
                    onClick = {
                        viewModel.exportSelectedMessages(
                            context,
                            selectedItems.value,
                            highlightColor,
                            accentColor,
                            errorColor,
                            disabledColor,
                            checkedColor,
                            backgroundColor,
                            textColor,
                            borderColor,
                            selectionMode,
                            isRawEditMode
                        ) {
                            // This reset runs only if exportSelectedMessages invokes the trailing
                            // callback, so the selection stays visible until then.
                            selectedItems.value = emptySet()
                            editingMessageContent.value = false
                        }
                    },
                    modifier = Modifier.size(32.dp),
                    enabled = selectedItems.value.isNotEmpty() && !isRawEditMode.value,
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                        disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                        disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
                    )
                ) {
                    Icon(Icons.Default.Share, contentDescription = null)
                }

                // Delete does not depend on raw edit mode, and it resets the selection right after
                // requesting deletion without waiting for a result.
                FilledIconButton(
                    onClick = {
                        viewModel.deleteMessages(selectedItems.value)
                        selectedItems.value = emptySet()
                        editingMessageContent.value = false
                    },
                    modifier = Modifier.size(32.dp),
                    enabled = selectedItems.value.isNotEmpty(),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.onErrorContainer,
                        disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                        disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
                    )
                ) {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
            }
        }
    }

}
