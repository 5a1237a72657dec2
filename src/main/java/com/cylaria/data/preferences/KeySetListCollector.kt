/*
 * Converts the tag set under TAGS_KEY into a list for each snapshot, emitting an empty list when
 * no tags are stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class KeySetListCollector(
    private val downstream: FlowCollector<List<String>>
) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        val set = prefs[PromptTagManager.TAGS_KEY]
        downstream.emit(
            value = set?.toList() ?: emptyList()
        )
    }
}
