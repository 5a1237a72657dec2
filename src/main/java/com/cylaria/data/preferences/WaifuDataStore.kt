/*
 * Declares the waifu_settings preferences DataStore on Context, plus two accessors that both
 * return that same instance.
 */
package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate keeps a single instance per process for this file name.
 */
val Context.waifuDataStore: DataStore<Preferences> by preferencesDataStore(name = "waifu_settings")

fun getWaifuDataStore2(context: Context): DataStore<Preferences> = context.waifuDataStore

/**
 * Gives Java callers a distinct method name for this accessor.
 */
@JvmName("waifuDataStoreOf")
fun Context.getWaifuDataStore(): DataStore<Preferences> = waifuDataStore
