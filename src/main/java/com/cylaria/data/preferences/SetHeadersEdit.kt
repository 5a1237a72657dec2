/*
 * A DataStore edit that stores an already-encoded headers JSON string as is, overwriting the
 * previous headers.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetHeadersEdit(
    private val headersJson: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[ApiPreferences.headers] = headersJson
    }
}
