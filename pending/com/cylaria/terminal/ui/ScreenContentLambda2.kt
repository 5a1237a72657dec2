/*
 * Dispatches thirteen different screen callbacks through one class. The constructor stores five
 * untyped captures and a branch number, and invoke casts those captures to the types its branch
 * expects before it acts on the argument. The list branches (0, 1, 3, 8, 11 and the default) treat
 * the argument as an h_2 and pass it item counts, accessors and renderers. The result branches (4,
 * 5, 6, 10) inspect the returned value and launch a coroutine on the captured scope only on
 * success, while branches 2, 7 and 9 update captured state. A capture of the wrong type surfaces
 * as a ClassCastException only when invoke runs, not when the object is built.
 */
package com.cylaria.terminal.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.lazy.h_2
import androidx.compose.material3.dc_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.z2_2

import com.cylaria.R
import com.cylaria.api.chat.brain.showFormattedToast
import com.cylaria.api.chat.brain.showToast
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.media.MediaGenEntry
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterCardChatStats
import com.cylaria.data.model.SettingsEntry
import com.cylaria.data.preferences.CharacterCardPreferences
import com.cylaria.data.preferences.ModelConfigPreferences
import com.cylaria.data.preferences.UserPreferences
import com.cylaria.ui.features.chat.components.StateUpdateLambda
import com.cylaria.ui.features.memory.screens.FolderExpandedState
import com.cylaria.ui.features.memory.screens.FolderNode
import com.cylaria.ui.features.memory.screens.MemoryGraph
import com.cylaria.ui.features.memory.screens.addTreeItems
import com.cylaria.ui.features.packages.screens.ImportFileCoroutine
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel
import com.cylaria.ui.features.settings.components.BackupSettingsContent
import com.cylaria.ui.features.settings.screens.CharacterCardItemContent
import com.cylaria.ui.features.settings.screens.FolderRow
import com.cylaria.ui.features.settings.screens.ImportCharacterCardsAction
import com.cylaria.ui.features.settings.screens.ImportModelConfigLambda
import com.cylaria.ui.features.settings.screens.PermissionSwitchContent
import com.cylaria.ui.features.settings.screens.SaveAvatarAction
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.screens.SettingsSingletons
import com.cylaria.ui.permissions.PermissionHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the captured values of several screen lambdas; [branch] selects the body that [invoke] runs.
 */
class ScreenContentLambda2(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val capture4: Any?,
    val capture5: Any?,
    val branch: Int
) : qi.k_2<Any?, Any?> {

    /**
     * The argument order differs from the stored order: folderStates goes to capture2 and
     * permissionHandler to capture3, which is exactly how the default body reads them back. The
     * branch is fixed at 12, which no explicit case matches, so it always reaches the else body.
     */
    constructor(
        scope: CoroutineScope,
        permissionHandler: PermissionHandler,
        state: f1_2<Any?>,
        list: List<*>,
        folderStates: androidx.compose.runtime.snapshots.w_2
    ) : this(scope, folderStates, permissionHandler, state, list, 12)

    /**
     * Every branch except 2 returns Unit; branch 2 returns whatever onEvent returns. Any branch
     * value outside 0 to 11, not only 12, runs the default body, so a mistyped branch number
     * silently selects the permission and folder layout.
     */
    override fun invoke(arg: Any?): Any? {
        when (branch) {
            0 -> {
                // The list is read once from the state, so the size, the accessor and the renderer
                // all work on the same list reference for this call.
                val value = (capture1 as z2_2<*>).value as List<*>
                val size = value.size
                val itemAccessor = androidx.compose.runtime.snapshots.a_2(value, 1)
                // Variant 0 of PackageListItemRenderer takes the four w_2 captures in the order
                // capture2 to capture5. Branches 3 and 8 reuse the same class with variants 2 and
                // 3 and entirely different capture types, so the variant number must match the
                // argument types.
                val renderer = PackageListItemRenderer(
                    value,
                    capture2 as androidx.compose.runtime.snapshots.w_2,
                    capture3 as androidx.compose.runtime.snapshots.w_2,
                    capture4 as androidx.compose.runtime.snapshots.w_2,
                    capture5 as androidx.compose.runtime.snapshots.w_2,
                    0
                )
                (arg as h_2).q(size, null, itemAccessor, q0.b_2(renderer, true, -632812321))
                return Unit
            }
            1 -> {
                val folder = capture1 as FolderNode
                val text = capture2 as String
                val callback = capture3 as qi.k_2<Any?, Any?>
                val expandedState = capture4 as f1_2<Any?>
                val targetState = capture5 as f1_2<Any?>
                val listScope = arg as h_2
                // The tree starts from the folder's children with 0 as the starting argument, and
                // uses the expanded ids currently held in expandedState. The StateUpdateLambda
                // variants 13 and 14 wrap expandedState and targetState respectively.
                addTreeItems(listScope, folder.children, 0, text,
                    (expandedState.value as FolderExpandedState).expandedIds, StateUpdateLambda(expandedState, 13), callback,
                    StateUpdateLambda(targetState, 14))
                return Unit
            }
            // Passes the five captures in stored order plus the argument cast to x0.b_2, and
            // returns onEvent's result unchanged instead of Unit.
            2 -> return MemoryGraph.Content.Callbacks.onEvent(
                capture1 as kh.b_2,
                capture2 as qi.k_2<Any?, Any?>,
                capture3 as f1_2<Any?>,
                capture4 as f1_2<Any?>,
                capture5 as f1_2<Any?>,
                arg as x0.b_2
            )
            3 -> {
                val value = (capture1 as z2_2<*>).value as List<*>
                val size = value.size
                val itemAccessor = androidx.compose.runtime.snapshots.a_2(value, 24)
                val renderer = PackageListItemRenderer(
                    value,
                    capture2 as qi.k_2<Any?, Any?>,
                    capture3 as CoroutineScope,
                    capture4 as McpViewModel,
                    capture5 as f1_2<Any?>,
                    2
                )
                (arg as h_2).q(size, null, itemAccessor, q0.b_2(renderer, true, -632812321))
                return Unit
            }
            4 -> {
                val scope = capture1 as CoroutineScope
                val hostState = capture2 as dc_2
                val context = capture3 as Context
                val progressState = capture4 as f1_2<Any?>
                val messageState = capture5 as f1_2<Any?>
                // A null Uri launches nothing, so neither the progress state nor the message state
                // is touched.
                val uri = arg as Uri?
                if (uri != null) {
                    scope.launch(block = ImportFileCoroutine(hostState, context, uri, progressState, messageState, null))
                }
                return Unit
            }
            5 -> {
                val scope = capture1 as CoroutineScope
                val context = capture2 as Context
                val cardPreferences = capture3 as CharacterCardPreferences
                val progressState = capture4 as f1_2<Any?>
                val messageState = capture5 as f1_2<Any?>
                val result = arg as i.a_2
                // Import starts only when a is -1, the result carries an Intent and that Intent
                // has a data Uri. Any other combination returns Unit without a toast or any state
                // change.
                if (result.a == -1) {
                    val intent: Intent? = result.b
                    if (intent != null) {
                        val data = intent.data
                        if (data != null) {
                            scope.launch(
                                block = ImportCharacterCardsAction(context, data, cardPreferences, progressState, messageState, null)
                            )
                        }
                    }
                }
                return Unit
            }
            6 -> {
                val scope = capture1 as CoroutineScope
                val context = capture2 as Context
                val configPreferences = capture3 as ModelConfigPreferences
                val progressState = capture4 as f1_2<Any?>
                val messageState = capture5 as f1_2<Any?>
                val result = arg as i.a_2
                // Same three checks as branch 5, but the launched block is
                // ImportModelConfigLambda, which receives the ModelConfigPreferences capture
                // instead of card preferences.
                if (result.a == -1) {
                    val intent: Intent? = result.b
                    if (intent != null) {
                        val data = intent.data
                        if (data != null) {
                            scope.launch(
                                block = ImportModelConfigLambda(context, data, configPreferences, progressState, messageState, null)
                            )
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val context = capture1 as Context
                val cards: z2_2<*> = capture2 as f1_2<Any?>
                val selectedStats = capture3 as f1_2<Any?>
                val selectedCardId = capture4 as f1_2<Any?>
                val showDialog = capture5 as f1_2<Any?>
                val stat = arg as CharacterCardChatStats
                // With an empty card list a toast is shown and none of the three states change, so
                // the dialog stays closed.
                if ((cards.value as List<*>).isEmpty()) {
                    showToast(context, R.string.no_available_character_cards_toast, context, 0)
                } else {
                    selectedStats.value = stat
                    // The selected id comes from p_2.K applied to the card list. If that yields
                    // null, selectedCardId becomes null while the dialog still opens.
                    val card = kotlin.collections.p_2.K(cards.value as List<*>) as CharacterCard?
                    selectedCardId.value = card?.id
                    // showDialog is assigned after selectedStats and selectedCardId, so both are
                    // already set when it turns true.
                    showDialog.value = java.lang.Boolean.TRUE
                }
                return Unit
            }
            8 -> {
                val items = capture1 as List<*>
                val context = capture2 as Context
                val scope = capture3 as CoroutineScope
                val selectedItemState = capture4 as f1_2<Any?>
                val dialogVisibleState = capture5 as f1_2<Any?>
                val listScope = arg as h_2
                val size = items.size
                val itemAccessor = IndexedItemAccessor(items, 13)
                val renderer = PackageListItemRenderer(items, context, scope, selectedItemState, dialogVisibleState, 3)
                listScope.q(size, null, itemAccessor, q0.b_2(renderer, true, -632812321))
                return Unit
            }
            9 -> {
                val category = capture1 as MediaCategory
                val entriesState = capture2 as f1_2<Any?>
                val scope = capture3 as CoroutineScope
                val context = capture4 as Context
                val editingState = capture5 as f1_2<Any?>
                val value = arg as String
                // A category with no entry in the map gives null, which is replaced by w_2.a.
                // p_2.d0 then combines that list with a new MediaGenEntry built from the entered
                // string and true, and the result goes to saveMediaEntries.
                val list = (entriesState.value as Map<*, *>)[category] as List<*>?
                SettingsScreens.saveMediaEntries(
                    scope, entriesState, context, category,
                    kotlin.collections.p_2.d0(list ?: kotlin.collections.w_2.a, MediaGenEntry(value, true))
                )
                // editingState is cleared only after saveMediaEntries has returned.
                editingState.value = null
                return Unit
            }
            10 -> {
                val scope = capture1 as CoroutineScope
                val context = capture2 as Context
                val avatarState = capture3 as f1_2<Any?>
                val userPreferences = capture4 as UserPreferences
                val savingState = capture5 as f1_2<Any?>
                val result = arg as com.canhub.cropper.z_2
                // There are three outcomes. An error shows a toast carrying its message, no error
                // with a Uri launches SaveAvatarAction, and no error without a Uri does nothing.
                val error: Throwable? = result.c
                if (error == null) {
                    val uri: Uri? = result.b
                    if (uri != null) {
                        scope.launch(block = SaveAvatarAction(avatarState, context, uri, userPreferences, savingState, null))
                    }
                } else {
                    showFormattedToast(context, R.string.avatar_crop_failed, arrayOf<Any?>(error.message), context, 1)
                }
                return Unit
            }
            11 -> {
                val entries = capture1 as List<*>
                val onBackup = capture2 as qi.a_2<Any?>
                val onRestore = capture3 as qi.a_2<Any?>
                val onItemClick = capture4 as qi.k_2<Any?, Any?>
                val onItemAction = capture5 as qi.k_2<Any?, Any?>
                val listScope = arg as h_2
                val backupContent = BackupSettingsContent(onBackup, onRestore, 3)
                // The backup block is always added first, ahead of both sections, even when
                // entries is empty.
                h_2.p(listScope, null, q0.b_2(backupContent, true, -1619769484), 3)
                val list = ArrayList<Any?>()
                // Each entry must be a SettingsEntry or the cast throws. Entries keep their
                // original order within each section. Example: [A primary, B other, C primary]
                // yields a primary section A, C and an other section B.
                for (item in entries) {
                    val entry = item
                    if ((entry as SettingsEntry).isPrimary) {
                        list.add(item)
                    }
                }
                // A section header is added only when its section holds at least one entry, so an
                // all-primary list shows no other header.
                if (!list.isEmpty()) {
                    h_2.p(listScope, null, SettingsSingletons.primarySectionHeader, 3)
                    val size = list.size
                    val itemAccessor = androidx.compose.animation.v_2(6, list)
                    // The primary section uses CharacterCardItemContent variant 0 with v_2 first
                    // argument 6, while the other section below uses variant 1 with 7.
                    val itemContent = CharacterCardItemContent(list, onItemClick, onItemAction, 0)
                    listScope.q(size, null, itemAccessor, q0.b_2(itemContent, true, -632812321))
                }
                // A second pass over the same entries collects the complement of the first, so
                // each entry lands in exactly one section.
                val list1 = ArrayList<Any?>()
                for (item in entries) {
                    val entry = item
                    if (!(entry as SettingsEntry).isPrimary) {
                        list1.add(item)
                    }
                }
                if (!list1.isEmpty()) {
                    h_2.p(listScope, null, SettingsSingletons.otherSectionHeader, 3)
                    val size = list1.size
                    val itemAccessor = androidx.compose.animation.v_2(7, list1)
                    val itemContent = CharacterCardItemContent(list1, onItemClick, onItemAction, 1)
                    listScope.q(size, null, itemAccessor, q0.b_2(itemContent, true, -632812321))
                }
                return Unit
            }
            else -> {
                // The captures are read in the slots assigned by the secondary constructor, so
                // scope is capture1 and folderStates is capture2.
                val scope = capture1 as CoroutineScope
                val permissionHandler = capture3 as PermissionHandler
                val state = capture4 as f1_2<Any?>
                val list = capture5 as List<*>
                val folderStates = capture2 as androidx.compose.runtime.snapshots.w_2
                val listScope = arg as h_2
                // Emits in this order: permission header, switch content, folder header, then
                // FolderRow variants 0, 1 and 2. All three rows share the same list, folderStates,
                // scope and handler.
                h_2.p(listScope, null, SettingsSingletons.permissionHeader, 3)
                val switchContent = PermissionSwitchContent(scope, permissionHandler, state, 0)
                h_2.p(listScope, null, q0.b_2(switchContent, true, 1906392973), 3)
                h_2.p(listScope, null, SettingsSingletons.folderHeader, 3)
                val firstRow = FolderRow(list, folderStates, scope, permissionHandler, 0)
                h_2.p(listScope, null, q0.b_2(firstRow, true, -1485653745), 3)
                val secondRow = FolderRow(list, folderStates, scope, permissionHandler, 1)
                h_2.p(listScope, null, q0.b_2(secondRow, true, 1113290192), 3)
                val thirdRow = FolderRow(list, folderStates, scope, permissionHandler, 2)
                h_2.p(listScope, null, q0.b_2(thirdRow, true, -582733167), 3)
                return Unit
            }
        }
    }
}
