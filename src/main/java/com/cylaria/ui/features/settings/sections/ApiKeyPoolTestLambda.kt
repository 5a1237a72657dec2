package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.llmprovider.ApiKeyPoolAvailabilityTester
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ModelConfig

internal suspend fun ApiKeyPoolTestLambda(
    context: Context,
    tester: ApiKeyPoolAvailabilityTester,
    config: ModelConfig,
    useApiKeyPool: MutableState<Boolean>,
    apiKeyPool: MutableState<List<ApiKeyEntry>>
) {
    // The single key is the config's own key (the one a chat uses while the pool is off). It is
    // passed alongside the pool.
    val singleApiKey = config.apiKey
    // Results replace the whole apiKeyPool list through the callback.
    tester.startOrResume(
        context,
        singleApiKey,
        config,
        useApiKeyPool.value,
        apiKeyPool.value,
        5,
        { apiKeyPool.value = it }
    )
}

/** The key pool's list updates of the settings fields. */
object ApiKeyPoolTestLambda {
    /** Replaces the pool held in [state] with [keys]. */
    fun updateApiKeyPool(state: MutableState<Any?>, keys: List<*>): Any {
        state.value = keys
        return Unit
    }
}
