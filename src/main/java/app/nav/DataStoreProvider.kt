package app.nav

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The store of the screens' own remembered settings (chat history options and the like), one
 * Preferences DataStore for the whole app.
 */
object DataStoreProvider {
    private val Context.screenStateDataStore: DataStore<Preferences> by preferencesDataStore("screen_state")

    fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.screenStateDataStore

    fun dataStore(context: Context): DataStore<Preferences> = getDataStore(context)

    fun get(context: Context): DataStore<Preferences> = getDataStore(context)

    fun getStore(context: Context): DataStore<Preferences> = getDataStore(context)
}
