/*
 * Adapts a preferences flow into a Boolean flow by forwarding the image-generation flag from each
 * snapshot.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset flag reads as false.
        collector.emit(value[ImageGenerationPreferences.IMAGE_GENERATION_ENABLED] ?: false)
    }
}
