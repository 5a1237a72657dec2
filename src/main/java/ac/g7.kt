package ac

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** DataStore's preferences `edit`, under the minified name its callers use. */
object g7 {
    suspend fun b(dataStore: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit) = dataStore.edit(transform)
}
