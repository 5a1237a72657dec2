package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.nav.DataStoreProvider

/** The screens' own preference store, where their remembered states are kept. */
val Context.dataStore: DataStore<Preferences> get() = DataStoreProvider.getDataStore(this)

@JvmName("screenStateDataStore")
fun Context.getDataStore(): DataStore<Preferences> = DataStoreProvider.getDataStore(this)
