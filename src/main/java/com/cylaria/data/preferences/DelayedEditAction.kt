/*
 * Shaped as a DataStore edit transform, this stores the given millisecond delay under the delay
 * key.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class DelayedEditAction(private val delayMs: Int): suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[WaifuPreferences.delayMsKey] = delayMs
    }
}
