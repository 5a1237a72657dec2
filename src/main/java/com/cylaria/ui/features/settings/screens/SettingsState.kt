@file:JvmName("SettingsStateKt")

package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.media.MediaGenEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows [entries] as the list of [category] at once and stores them. */
fun saveMediaList(
    scope: CoroutineScope,
    state: MutableState<Map<MediaCategory, List<MediaGenEntry>>>,
    context: Context,
    category: MediaCategory,
    entries: List<MediaGenEntry>
) {
    state.value = state.value + (category to entries)
    scope.launch { SaveCategoryEntries(context, category, entries) }
}
