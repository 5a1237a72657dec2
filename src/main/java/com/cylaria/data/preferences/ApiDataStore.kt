/*
 * Gives access to one Preferences DataStore, stored under the name "api_settings" through a
 * Context extension property, and exposes it under several accessor names, both as static members
 * of an object and as top-level functions. Every accessor reads context.apiDataStore, so all of
 * them reach the same store.
 */
package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Extension to get the API DataStore
 */
val Context.apiDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "api_settings"
)

/** The API settings store under the accessor names its callers use. */
object ApiDataStore {
    @JvmStatic @JvmName("apiDataStoreFor")
fun getApiDataStore(context: Context): DataStore<Preferences> = context.apiDataStore
    @JvmStatic fun getApiDataStore2(context: Context): DataStore<Preferences> = context.apiDataStore
    @JvmStatic fun getDataStore(context: Context): DataStore<Preferences> = context.apiDataStore
}

fun getApiDataStore2(context: Context): DataStore<Preferences> = context.apiDataStore

/**
 * Java sees this as apiDataStoreOf, because otherwise its JVM signature would clash with the
 * top-level getApiDataStore2(Context) above.
 */
@JvmName("apiDataStoreOf")
fun Context.getApiDataStore2(): DataStore<Preferences> = apiDataStore

@JvmName("apiDataStoreFor")
fun getApiDataStore(context: Context): DataStore<Preferences> = context.apiDataStore

@JvmName("apiDataStoreOf2")
fun Context.getApiDataStore(): DataStore<Preferences> = apiDataStore
