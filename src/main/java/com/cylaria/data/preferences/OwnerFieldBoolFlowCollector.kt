package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector mapping Preferences to a boolean field owned by [owner], with default false.
 */
internal class OwnerFieldBoolFlowCollector(
    private val upstream: FlowCollector<Boolean>,
    private val owner: PreferencesManager,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The key comes from this owner instance, not a shared key. A missing value reads as
        // false.
        val raw = value[owner.ownerFlag]
        upstream.emit(raw ?: false)
    }
}
