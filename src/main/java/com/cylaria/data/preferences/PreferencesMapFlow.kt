package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [kind] 2: the default emoji categories followed by the saved ones. */
class PreferencesMapFlow(private val upstream: Flow<Preferences>, private val kind: Int) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) = upstream.collect { prefs ->
        collector.emit((EmojiPreferenceKeys.DEFAULT_CATEGORIES + (prefs[EmojiPreferenceKeys.categoriesKey] ?: emptySet()).sorted()).distinct())
    }
}
