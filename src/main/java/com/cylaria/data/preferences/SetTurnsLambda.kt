/*
 * Edit block that writes a fixed turns count into the API preferences, overwriting any earlier
 * value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTurnsLambda(
    private val turns: Int
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[ApiPreferences.turnsKey] = turns
    }
}
