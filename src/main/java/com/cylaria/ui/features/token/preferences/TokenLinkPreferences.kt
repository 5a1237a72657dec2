package com.cylaria.ui.features.token.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import providers.ProviderLinksConfig

val Context.tokenLinkDataStore: DataStore<Preferences> by preferencesDataStore(name = "token_links")

/** The console links of the token screen, kept as JSON; the built-in list until one is saved. */
class TokenLinkPreferences(private val context: Context) {
    private val json = Json { ignoreUnknownKeys = true }

    val links: Flow<ProviderLinksConfig> = context.tokenLinkDataStore.data.map { prefs ->
        prefs[LINKS_KEY]?.let { runCatching { json.decodeFromString<ProviderLinksConfig>(it) }.getOrNull() }
            ?: ProviderLinksConfig()
    }

    suspend fun saveLinks(config: ProviderLinksConfig) {
        context.tokenLinkDataStore.edit { it[LINKS_KEY] = json.encodeToString(ProviderLinksConfig.serializer(), config) }
    }

    companion object {
        val LINKS_KEY = stringPreferencesKey("provider_links")
    }
}
