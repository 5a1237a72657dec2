/*
 * Renders one selectable row per option inside an animated visibility block and highlights at most
 * one of them. The incoming selectedIndex is first passed through ModelNameParser.validIndex along
 * with item.modelName, and the rows are compared against that result rather than the raw index.
 * Each row's click runs a remembered SelectionAction built from the click callback, the item, the
 * row's index and the two shared name states. Clicks therefore flow out through that action and
 * the states it is handed, while this class only reads them.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.BinaryFunction
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.ui.features.chat.components.SelectionAction
import app.support.ModelNameParser

class AnimatedTargetListContent(
    private val item: ModelConfigSummary,
    private val selectedIndex: Int,
    private val options: List<String>,
    private val hasSelection: Boolean,
    private val onItemClick: BinaryFunction,
    private val selectedNameState: MutableState<String?>,
    private val pendingNameState: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Only the value returned here is compared with row indices, so a raw selectedIndex that
        // validIndex changes will highlight a different row.
        val safeSelectedIndex = ModelNameParser.validIndex(
            index = selectedIndex,
            modelName = item.modelName
        )
        Column(
            modifier = Modifier.fillMaxWidth(1f).padding(start = 16.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
        ) {
            options.forEachIndexed { index, option ->
                val selected = hasSelection && safeSelectedIndex == index
                // The keys are the callback, item and index only, so a row keeps its old action if
                // just the MutableState objects are replaced.
                val selectionAction = remember(onItemClick, item, index) {
                    SelectionAction(onItemClick, item, index, selectedNameState, pendingNameState)
                }
                Surface(
                    modifier = Modifier.fillMaxWidth(1f).padding(vertical = 2.dp).clickable(onClick = { selectionAction() }),
                    shape = RoundedCornerShape(6.dp),
                    color = if (selected) {
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                    }
                ) {
                    SettingsLabelContent(selected = selected, option = option)
                }
            }
        }
    }
}
