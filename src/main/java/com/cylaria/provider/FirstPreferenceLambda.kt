/*
 * Returns the first profile value emitted for a KeyRef's key; other node types throw
 * ClassCastException.
 */
package com.cylaria.provider

import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.first

suspend fun firstPreference(prefs: PreferencesManager, ref: DocumentNode) = (ref as KeyRef).let {
    prefs.getProfile(it.key).first()
}
