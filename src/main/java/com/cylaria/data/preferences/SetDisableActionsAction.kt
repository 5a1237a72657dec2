/*
 * Stores the given boolean under PreferenceKeys3.PREF_DISABLE_THINKING, replacing any earlier
 * value when it is applied to a mutable preferences map.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
     * Set disable actions preference
     */
    
    class SetDisableActionsAction(private val disableActions: Boolean) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys3.PREF_DISABLE_THINKING] = disableActions
    }
    }
