/*
 * When invoked with MutablePreferences, writes the constructor's sizeBytes into KEY_SIZE_BYTES and
 * replaces any stored value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetSizeBytesLambda constructor(val sizeBytes: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ApiPreferences.KEY_SIZE_BYTES] = sizeBytes
    }
}
