package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Kept at top level so every Context access goes through one delegate for "webhook_config".
 */
private val webhookDataStoreDelegate = preferencesDataStore("webhook_config")

/**
 * Extension for [Context] to manage webhook configuration with Jetpack Preferences.
 */
internal val Context.webhookDataStore: DataStore<Preferences> by webhookDataStoreDelegate
