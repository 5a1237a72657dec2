package com.cylaria.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

/** Emits empty preferences when reading the preferences flow fails with an IO error. */
internal class EmptyPreferencesOnIoError {
    /** Emits empty preferences for IO failures and rethrows every other [error]. */
    suspend operator fun invoke(
        collector: FlowCollector<Preferences>,
        error: Throwable,
    ) {
        // Downstream then sees default preferences instead of an exception.
        if (error is IOException) {
            collector.emit(emptyPreferences())
            return
        }
        // Errors other than IO failures still reach the collector.
        throw error
    }
}
