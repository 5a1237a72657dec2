/*
 * A suspending function object that returns the catalog entries for one media category and ignores
 * the coroutine scope passed in.
 */
package com.cylaria.core.media

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class LoadEntriesAction(
    private val context: Context,
    private val category: MediaCategory
) : suspend (CoroutineScope) -> List<MediaGenEntry> {

    override suspend fun invoke(scope: CoroutineScope): List<MediaGenEntry> {
        return MediaCatalog.loadTools(context, category)
    }
}
