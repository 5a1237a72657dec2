package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * The flag is fixed at construction, so every invocation writes that same value.
 */
class SetDisabledAction(private val isDisabled: Boolean) {

      /** Stores the disabled flag in the given preferences. */
      suspend operator fun invoke(prefs: MutablePreferences) { prefs[ApiPreferences.DISABLED] = isDisabled }
}
