/*
 * Fills a LazyListScope with one row per entry of items and picks one of three setups by variant.
 * Variants 0 and 1 give each row a key and a content type built from items, and render rows with
 * ListItemContent tagged with that variant. Any other variant gives only the row content, from
 * SettingsListContent, so rows have no explicit key or type. Every renderer gets the same
 * expandedState.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.chat.components.ListItemDispatcher
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import com.cylaria.ui.features.settings.components.SettingsComposables
import com.cylaria.ui.features.settings.sections.SettingsListContent
import q0.b_2

internal class LazyListBuilder(
  private val items: List<Notification>,
  private val expandedState: MutableState<Set<String>>,
  private val variant: Int,
) : Function1<LazyListScope, Unit> {
  /**
   * Each branch emits exactly items.size rows, so an empty list adds nothing to the scope.
   */
  override fun invoke(lazyListScope: LazyListScope) {
    // Variants 0 and 1 share the item content and differ in their key and content-type providers.
    when (variant) {
      0 ->
        lazyListScope.items(
          count = items.size,
          key = ListItemDispatcher(
            12,
            SettingsComposables(21),
            items,
          ),
          contentType = IndexedItemAccessor(items, 9),
          itemContent = b_2(
            ListItemContent(items, items, expandedState, 0),
            true,
            -1091073711,
          ),
        )
      1 ->
        lazyListScope.items(
          count = items.size,
          key = ListItemDispatcher(
            13,
            SettingsComposables(23),
            items,
          ),
          contentType = IndexedItemAccessor(items, 10),
          itemContent = b_2(
            ListItemContent(items, items, expandedState, 1),
            true,
            -1091073711,
          ),
        )
      else ->
        lazyListScope.items(
          count = items.size,
          itemContent =
            b_2(SettingsListContent(items, expandedState, 0), true, 428465434),
        )
    }
  }
}
