/*
 * Turns each Preferences snapshot into the SCREENSHOT_FORMAT string for the downstream collector,
 * falling back to "PNG" when nothing has been stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ImageFormatPrefFlowCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val data = value[DisplayPreferencesManager.SCREENSHOT_FORMAT] ?: "PNG"
            downstream.emit(data)
        }
    }
