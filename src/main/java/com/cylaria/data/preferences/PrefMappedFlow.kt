/*
 * Adapts a Preferences stream into Tag values by handing each snapshot, together with a fixed key,
 * to PromptTagManager.readTag and emitting the resulting Tag downstream.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.model.Tag
import kotlinx.coroutines.flow.FlowCollector

class PrefMappedFlow(
    private val downstream: FlowCollector<Tag>,
    private val mapper: PromptTagManager,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        emit(downstream, mapper, key, value)
    }
    private suspend fun emit(
        downstream: FlowCollector<Tag>,
        mapper: PromptTagManager,
        key: String,
        value: Preferences
    ) {
        // How an absent key is handled is decided by readTag, not here.
        val tag = mapper.readTag(value, key)
        downstream.emit(tag)
    }
}
