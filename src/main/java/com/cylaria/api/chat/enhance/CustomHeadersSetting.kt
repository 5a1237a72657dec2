package com.cylaria.api.chat.enhance

import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.flow.first

/**
 * What [MultiServiceManager] hands [com.cylaria.api.chat.llmprovider.AIServiceFactory] as its
 * `apiKey`: the stored custom headers, which the factory adds to every request of the service
 * (the model's own key comes from its config or key pool).
 */
suspend fun ApiPreferences.getApiKey(): String = customHeadersFlow.first()
