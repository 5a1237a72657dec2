package com.cylaria.api.chat.enhance

import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.flow.first

/** The custom request headers setting: a JSON object of header names and values. */
private val CUSTOM_HEADERS = stringPreferencesKey("custom_headers")

/**
 * What [MultiServiceManager] hands [com.cylaria.api.chat.llmprovider.AIServiceFactory] as its
 * `apiKey`: the stored custom headers, which the factory adds to every request of the service
 * (the model's own key comes from its config or key pool).
 */
suspend fun ApiPreferences.getApiKey(): String = dataStore.data.first()[CUSTOM_HEADERS] ?: "{}"
