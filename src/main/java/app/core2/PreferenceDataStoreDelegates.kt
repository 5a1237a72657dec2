package app.core2

import androidx.datastore.preferences.preferencesDataStore as preferencesDataStoreDelegate

/** The Preferences DataStore delegate of a named store, as the stores' files create it. */
object PreferenceDataStoreDelegates {
    fun preferencesDataStore(name: String) = preferencesDataStoreDelegate(name)
}
