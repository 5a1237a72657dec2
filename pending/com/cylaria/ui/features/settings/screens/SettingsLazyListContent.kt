/*
 * Acts as a lazy content builder or as a text handler, depending on kind. Kinds 0 and 1 fill a
 * LazyListScope, with row presets or eight fixed emojis, and kind 2 fills a LazyGridScope with
 * grid presets. SettingsItemContent3 draws each item with the current text and a callback that
 * casts the chosen item to String before passing it to onTextChange. Any other kind treats the
 * argument as new text.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.cylaria.data.model.GridPresets
import com.cylaria.data.model.RowPresets
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor

class SettingsLazyListContent(
    private val kind: Int,
    private val currentText: String,
    private val onTextChange: (String) -> Unit,
) : Function1<Any?, Unit> {
    /**
     * The argument is cast without a check, so it must match kind: a list scope for 0 and 1, a
     * grid scope for 2, and a String otherwise. Any other type throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when {
            kind == 0 -> {
                // A null key leaves items keyed by position, so reordering the options changes
                // which item state goes with which entry.
                val options = RowPresets.options
                (value as LazyListScope).items(
                    count = options.size,
                    key = null,
                    contentType = IndexedItemAccessor(options, 6),
                    itemContent =
                        composableLambdaInstance(
                            -632812321,
                            true,
                            SettingsItemContent3(options, currentText, { v: Any? -> onTextChange(v as String) }, 2),
                        ),
                )
            }
            kind == 1 -> {
                val emojis = listOf("🤖", "👻", "🐱", "🦄", "👽", "🐕", "🐉", "✨")
                (value as LazyListScope).items(
                    count = emojis.size,
                    key = null,
                    contentType = IndexedItemAccessor(emojis, 4),
                    itemContent =
                        composableLambdaInstance(
                            -632812321,
                            true,
                            SettingsItemContent3(emojis, currentText, { v: Any? -> onTextChange(v as String) }, 0),
                        ),
                )
            }
            kind == 2 -> {
                val options = GridPresets.options
                (value as LazyGridScope).items(
                    count = options.size,
                    key = null,
                    contentType = IndexedItemAccessor(options, 5),
                    itemContent =
                        composableLambdaInstance(
                            699646206,
                            true,
                            SettingsItemContent3(options, currentText, { v: Any? -> onTextChange(v as String) }, 1),
                        ),
                )
            }
            else -> {
                val newValue = value as String
                // For example, with currentText "abc", passing "abc" does nothing and passing
                // "abd" calls onTextChange once.
                if (newValue != currentText) {
                    onTextChange(newValue)
                }
            }
        }
    }
}
