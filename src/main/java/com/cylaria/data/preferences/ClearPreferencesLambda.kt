/*
 * Hands the given mutable preferences to the repository's updatePreferences as a suspendable
 * callable object.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class ClearPreferencesLambda(private val repository: CharacterCardManager) {

      suspend operator fun invoke(prefs: MutablePreferences) {
          repository.updatePreferences(prefs)
      }
}
