/*
 * Fills a lazy list with one header item and then one row per element of items. The header content
 * is a ComposableBlock built from the five click callbacks, dialogState and settingsState. Each
 * row is drawn by a CharacterCardItem that holds the same list plus the selection, options and
 * remaining callbacks. The class is itself a LazyListScope lambda, so it can be passed wherever
 * list content is expected, and invoke always adds the header before the rows.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.cylaria.ui.features.chat.components.ComposableBlock
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor

class SettingsLazyListContent3(
    val items: List<Any?>,
    val onFirstClick: () -> Unit,
    val onSecondClick: () -> Unit,
    val onThirdClick: () -> Unit,
    val onFourthClick: () -> Unit,
    val onFifthClick: () -> Unit,
    val dialogState: MutableState<*>,
    val settingsState: SettingsState,
    val selectedId: String?,
    val options: List<Any?>,
    val onOptionSelected: (Any?) -> Unit,
    val onToggle: (String) -> Unit,
    val onDismiss: (String) -> Unit,
    val onConfirm: () -> Unit,
    val onCancel: (String) -> Unit,
    val onBack: (Any?, Any?) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Header item followed by one row per entry of the list
        val composableBlock = ComposableBlock(onFirstClick, onSecondClick, onThirdClick, onFourthClick, onFifthClick, dialogState, settingsState)
        // The header item is added first, so it always sits at position zero, above every row.
        scope.item(
            content = composableLambdaInstance(-763286288, true, composableBlock) as @Composable LazyItemScope.() -> Unit
        )

        val currentItems = items
        // With key left null, Compose keys rows by position, so reordering items moves remembered
        // row state to other entries. IndexedItemAccessor over the same list supplies each row's
        // content type.
        scope.items(
            count = currentItems.size,
            key = null,
            contentType = IndexedItemAccessor(currentItems, 18),
            itemContent = composableLambdaInstance(
                -632812321,
                true,
                CharacterCardItem(currentItems, selectedId, options, onOptionSelected, onToggle, onDismiss, onConfirm, onCancel, onBack)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
