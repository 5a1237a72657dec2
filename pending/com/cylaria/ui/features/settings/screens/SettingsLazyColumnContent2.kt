/*
 * Fills a lazy list with rows for a settings screen in a fixed order: a top item built from the
 * layout numbers plus query and filter, an optional banner row, a header, then either the sorted
 * entries or an empty placeholder, and a footer. Sorting runs on every invocation. The same sorted
 * list feeds both the per-index accessor and the row content, so both see one index order.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.cylaria.ui.common.markdown.ApiKeyPoolLambdas
import com.cylaria.ui.features.chat.webview.workspace.ListItemContent
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import q0.b_2

class SettingsLazyColumnContent2(
    val scale: Double,
    val padding: Int,
    val spacing: Int,
    val count: Int,
    val limit: Int,
    val mode: Int,
    val query: androidx.compose.runtime.f1_2<Any>,
    val filter: androidx.compose.runtime.f1_2<Any>,
    val sortOrder: androidx.compose.runtime.f1_2<Any>,
    val loading: androidx.compose.runtime.f1_2<Any>,
    val error: androidx.compose.runtime.f1_2<Any>,
    val editing: androidx.compose.runtime.f1_2<Any>,
    val banners: androidx.compose.runtime.z2_2<Any>,
    val items: androidx.compose.runtime.snapshots.w_2<Any, Any>,
    val selected: androidx.compose.runtime.snapshots.w_2<Any, Any>,
    val pinned: androidx.compose.runtime.snapshots.w_2<Any, Any>,
    val hidden: androidx.compose.runtime.snapshots.w_2<Any, Any>,
    val favorites: androidx.compose.runtime.snapshots.w_2<Any, Any>,
    val expandedStates: java.util.LinkedHashMap<Any, Any>,
) : Function1<Any, Any> {
    override operator fun invoke(
        receiver: Any
    ): Any {
        // The receiver must be a LazyListScope; any other type fails here with a
        // ClassCastException.
        val lazyScope = receiver as LazyListScope
        val settingsItem = b_2(
            LazyColumnItemContent(padding, spacing, count, limit, mode, scale, query, filter),
            true,
            1191919948,
        )
        lazyScope.item(
            content = settingsItem,
        )
        // banners.value must be a List, and the banner row is added only when it holds at least
        // one element.
        if (!(banners.value as List<*>).isEmpty()) {
            lazyScope.item(
                content = b_2(ApiKeyPoolLambdas(banners, 1), true, 1538409489),
            )
        }
        lazyScope.item(
            content = SettingsComposableSingletons.listHeader,
        )
        // sortedWith returns a new list, so items keeps its own order.
        val sortedItems = items.b.sortedWith(SettingsComparators(6))
        if (sortedItems.isEmpty()) {
            lazyScope.item(
                content = SettingsComposableSingletons.emptyListContent,
            )
        } else {
            // Passing sortedItems.size keeps every index given to the accessor and the row content
            // inside the sorted list, and the null key makes rows keyed by position. Example:
            // three entries and no banners give six items: top, header, three rows, footer.
            lazyScope.items(
                sortedItems.size,
                null,
                IndexedItemAccessor(sortedItems, 24),
                b_2(
                    ListItemContent(
                        sortedItems,
                        expandedStates,
                        selected,
                        pinned,
                        hidden,
                        favorites,
                        sortOrder,
                        loading,
                        error,
                        editing,
                    ),
                    true,
                    -632812321,
                ),
            )
        }
        lazyScope.item(
            content = SettingsComposableSingletons.listFooter,
        )
        return Unit
    }
}
