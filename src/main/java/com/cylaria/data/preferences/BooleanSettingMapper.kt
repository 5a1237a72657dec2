/*
 * Forwards to the wrapped collector the logged-in flag read from each Preferences snapshot it
 * receives.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector implementation for mapping a boolean setting
 */
class BooleanSettingMapper(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any non-Preferences value throws ClassCastException here.
        val settings = value as Preferences
        downstream.emit(settings[AuthPreferences.IS_LOGGED_IN_KEY] ?: false)
    }
}
