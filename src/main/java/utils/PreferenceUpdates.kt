package utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** Applies [block] to the stored preferences in one edit. */
suspend fun DataStore<Preferences>.updatePreferences(block: suspend (MutablePreferences) -> Unit): Preferences = edit(block)
