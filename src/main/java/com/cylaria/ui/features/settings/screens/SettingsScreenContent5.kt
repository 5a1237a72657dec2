/*
 * Draws a settings screen with a tab row above either a character-card tab or a custom-emoji tab,
 * plus status cards at the bottom. Everything is driven by the MutableState holders passed to the
 * constructor. On each render it reads the selected tab index, builds remembered action objects
 * that share those holders, and hands them, with the current list values, to the tab composables.
 * Four Boolean flags each add a card at the bottom of the outer Box while they are true, and each
 * card starts its own one-shot effect. The instance is itself the composable body and takes the
 * padding to apply.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.terminal.ui.TerminalStateAction
import com.cylaria.ui.common.displays.DisplayStateAction
import com.cylaria.ui.features.chat.components.ContextLauncherAction
import com.cylaria.ui.features.chat.components.LauncherAction
import com.cylaria.ui.features.chat.components.StateGroupAction
import com.cylaria.ui.features.memory.screens.CardImportAction
import com.cylaria.ui.features.packages.screens.PackagesStateAction
import androidx.activity.result.ActivityResultLauncher

/**
 * Holds no state of its own: every holder is created by the caller and shared with the action
 * objects built below, so a write from any of them shows up here on the next recomposition.
 */
class SettingsScreenContent5(
    val context: android.content.Context,
    val scope: kotlinx.coroutines.CoroutineScope,
    val settingsStore: com.cylaria.data.preferences.CharacterCardManager,
    val preferencesManager: com.cylaria.data.preferences.PreferencesManager,
    val onNavigate: () -> Unit,
    val importLauncher: ActivityResultLauncher<String>,
    val imageLauncher: ActivityResultLauncher<String>,
    val exportLauncher: ActivityResultLauncher<String>,
    val onEmojiTabAction: () -> Unit,
    val selectedTab: androidx.compose.runtime.MutableState<Int>,
    val customEmojiState: androidx.compose.runtime.MutableState<List<*>>,
    val emojiListState: androidx.compose.runtime.State<String>,
    val emojiPickerState: androidx.compose.runtime.State<List<*>>,
    val importUri: androidx.compose.runtime.MutableState<Any?>,
    val importName: androidx.compose.runtime.MutableState<Any?>,
    val importFlag: androidx.compose.runtime.MutableState<Any?>,
    val editState: androidx.compose.runtime.MutableState<Any?>,
    val chatState: androidx.compose.runtime.MutableState<Any?>,
    val chatText: androidx.compose.runtime.MutableState<Any?>,
    val chatMode: androidx.compose.runtime.MutableState<Any?>,
    val showDialog: androidx.compose.runtime.MutableState<Boolean>,
    val isImporting: androidx.compose.runtime.MutableState<Any?>,
    val onDismissRequest: androidx.compose.runtime.MutableState<Any?>,
    val navigator: androidx.compose.runtime.MutableState<Any?>,
    val pendingAction: androidx.compose.runtime.MutableState<Any?>,
    val filterState: androidx.compose.runtime.MutableState<Any?>,
    val selectedItems: androidx.compose.runtime.MutableState<Any?>,
    val gridState: androidx.compose.runtime.MutableState<Any?>,
    val sortState: androidx.compose.runtime.MutableState<Any?>,
    val viewMode: androidx.compose.runtime.MutableState<Any?>,
    val searchState: androidx.compose.runtime.MutableState<Any?>,
    val filterMode: androidx.compose.runtime.MutableState<Any?>,
    val editingItem: androidx.compose.runtime.MutableState<Any?>,
    val selectedFolder: androidx.compose.runtime.MutableState<Any?>,
    val deleteState: androidx.compose.runtime.MutableState<Any?>,
    val exportState: androidx.compose.runtime.MutableState<Any?>,
    val emojiCount: androidx.compose.runtime.MutableState<Any?>,
    val emojiPage: androidx.compose.runtime.MutableState<Any?>,
    val emojiSearch: androidx.compose.runtime.MutableState<Any?>,
    val isSaving: androidx.compose.runtime.MutableState<Boolean>,
    val isLoadingEmoji: androidx.compose.runtime.MutableState<Boolean>,
    val showImportError: androidx.compose.runtime.MutableState<Boolean>,
    val errorMessage: androidx.compose.runtime.MutableState<String>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The given padding goes on the outer Box, so both the tab content and the bottom cards
        // sit inside it.
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The tab row highlights whichever index selectedTab holds; SettingsTabs gets the
                // same holder, and writes to it switch the branch below.
                TabRow(selectedTabIndex = selectedTab.value) {
                    SettingsTabs(selectedTab)
                }
                // Only indices 0 and 1 render content; any other value leaves the area under the
                // tab row empty.
                when (selectedTab.value) {
                    0 -> {
                        // Keyed on context, so a new action object is built only when the context
                        // instance changes; the keyless remembers below keep theirs until this
                        // branch leaves composition, such as after switching to tab 1 and back.
                        val onAdd = remember(context) {
                            ContextStateAction(context, importUri, importName, importFlag, 1)
                        }
                        val onEdit = remember { DisplayStateAction(importUri, importName, editState, 5) }
                        val onDelete = remember { DisplayStateAction(chatState, chatText, chatMode, 6) }
                        // Rebuilt if any of the four keys changes; showDialog and isImporting are
                        // not keys because this instance always passes the same holders.
                        val onImportCard = remember(scope, context, settingsStore, preferencesManager) {
                            CardImportAction(scope, context, settingsStore, preferencesManager, showDialog, isImporting)
                        }
                        val onDismiss = remember { SingleStateAction(onDismissRequest, 24) }
                        val onStoreAction = remember(scope, settingsStore) {
                            ScopedStoreAction(scope, settingsStore, isImporting, 0)
                        }
                        // Each launcher gets its own action, rebuilt only when that launcher
                        // instance changes.
                        val onLaunchImport = remember(importLauncher) { LauncherAction(importLauncher, 23) }
                        val onLaunchImage = remember(imageLauncher) { LauncherAction(imageLauncher, 24) }
                        val onExport = remember(context, exportLauncher) {
                            ContextLauncherAction(context, exportLauncher, navigator, 1)
                        }
                        // Groups nine holders into one action object, created once per entry into
                        // this branch.
                        val onStateChange = remember {
                            StateGroupAction(
                                pendingAction, filterState, selectedItems, gridState, sortState,
                                viewMode, searchState, filterMode, editingItem
                            )
                        }
                        // Reading the three .value properties here subscribes this branch to those
                        // states, so a new list or string recomposes the tab with it.
                        CharacterCardsTab(
                            customEmojiState.value, emojiListState.value, emojiPickerState.value,
                            onAdd, onEdit, onDelete, onImportCard, onDismiss, onStoreAction, onNavigate,
                            onLaunchImport, onLaunchImage, onExport, onStateChange
                        )
                    }
                    // The emoji tab reads emojiPickerState, the same state passed as the third
                    // value to the card tab above.
                    1 -> {
                        val onClear = remember { PackagesStateAction(selectedFolder, deleteState, 20) }
                        val onSelect = remember { TerminalStateAction(selectedFolder, exportState, 25) }
                        val onUpdate = remember { DisplayStateAction(emojiCount, emojiPage, emojiSearch, 4) }
                        CustomEmojisTab(emojiPickerState.value, onClear, onSelect, onUpdate, onEmojiTabAction)
                    }
                    else -> {}
                }
            }
            // Status banners shown at the bottom, each dismissed by its own effect
            if (isSaving.value) {
                // Remembered inside the if, so the object is dropped when isSaving turns false and
                // a fresh one is made the next time it turns true.
                val dismiss = remember { DismissSavingMessage(isSaving) }
                // With Unit as the key, the block runs once per entry into composition; if the
                // flag goes false first, leaving the if cancels the coroutine.
                LaunchedEffect(Unit, dismiss)
                // Every banner below uses the same bottom-center alignment, so when several flags
                // are true the cards overlap at one spot, and the later one in this order is drawn
                // on top.
                Card(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(12.dp),
                    shape = RoundedCornerShape(6),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                    content = savingMessageContent
                )
            }
            // Follows the same pattern for showDialog, which is also handed to the card import
            // action in tab 0.
            if (showDialog.value) {
                val dismiss = remember { DismissDialogMessage(showDialog) }
                LaunchedEffect(Unit, dismiss)
                Card(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(12.dp),
                    shape = RoundedCornerShape(6),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                    content = dialogMessageContent
                )
            }
            // Shows the banner for isLoadingEmoji, using the same remember-and-effect pattern.
            if (isLoadingEmoji.value) {
                val dismiss = remember { DismissLoadingMessage(isLoadingEmoji) }
                LaunchedEffect(Unit, dismiss)
                Card(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(12.dp),
                    shape = RoundedCornerShape(6),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                    content = loadingMessageContent
                )
            }
            if (showImportError.value) {
                // This effect waits 3000 ms and then clears showImportError, which removes the
                // card: shown at 0 s, gone at 3 s; if the flag is cleared sooner, the pending wait
                // is cancelled along with the effect.
                val dismiss = remember { HideImportErrorAfterDelay(showImportError) }
                LaunchedEffect(Unit, dismiss)
                // Unlike the other banners, this one uses the error container color and builds its
                // content inline instead of from a shared content value.
                Card(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(12.dp),
                    shape = RoundedCornerShape(6),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
                ) {
                    // Reads errorMessage during composition, so changing the text while the card
                    // is up updates it in place without restarting the 3 s timer.
                    Text(text = errorMessage.value)
                }
            }
        }
    }
}
