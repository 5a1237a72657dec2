package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.lazy.LazyListScope
import com.cylaria.terminal.main.TerminalPanelContent
import java.util.ArrayList

/**
 * Kind 0 fills a LazyRow with one entry per item; any other kind replaces a
 * regex match with the item at the index in its first group, or keeps the
 * match text when that index is out of range.
 */
internal class RowItemsFunction(
    private val kind: Int,
    private val items: ArrayList<CharSequence>,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                // One lazy entry per item; each is drawn by TerminalPanelContent with the whole
                // list and its index.
                scope.items(items.size) { index ->
                    TerminalPanelContent(
                        mode = 1,
                        state = items,
                    )(this, index)
                }
                // This branch only fills the scope, so it returns Unit.
                Unit
            }
            else -> {
                val match = arg as MatchResult
                // Group 1 must hold an integer, otherwise toInt throws.
                val idx = match.groupValues[1].toInt()
                // With 3 items, index 3 or higher leaves the matched text unchanged.
                if (idx < items.size) items[idx] else match.value
            }
        }
    }
}
