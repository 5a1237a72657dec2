/*
 * Writes the prompt given at construction under WaifuPreferences.promptKey whenever it is invoked
 * on MutablePreferences.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

// Update action that stores the prompt
internal class SetPromptAction(
    private val prompt: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[WaifuPreferences.promptKey] = prompt
    }
}
