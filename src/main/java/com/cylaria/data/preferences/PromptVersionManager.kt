package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The system prompt tags by id ([SyncPromptTagsAction] syncs them), each with its default prompt
 * content by version.
 */
class PromptVersionManager(val versionSpecs: Map<String, SystemTagSpec>) {
    companion object {
        /** True when the stored default version of [spec] is missing or below its newest version. */
        fun needsUpdate(prefs: Preferences, spec: SystemTagSpec): Boolean {
            val newest = spec.versions.keys.maxOrNull() ?: return false
            val stored = prefs[intPreferencesKey("${spec.keyPrefix}_default_version")] ?: return true
            return stored < newest
        }
    }
}

/** Stores [value] under the string key named [name], as BrainHelpers.preferenceKey names keys. */
operator fun MutablePreferences.set(name: String, value: String) {
    this[stringPreferencesKey(name)] = value
}
