package com.cylaria.api.chat.llmprovider

import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ApiKeyStatus
import java.util.concurrent.atomic.AtomicInteger

/**
 * API-key pool: hands out the pool's keys in turn (ROUND_ROBIN) or at random (RANDOM), skipping
 * keys whose last test found them unavailable while any other key is left.
 */
class ApiKeyPoolProvider(
    private val keys: List<ApiKeyEntry>,
    startIndex: Int = 0,
    private val rotationMode: String = "ROUND_ROBIN"
) : ApiKeyProvider {

    private val next = AtomicInteger(startIndex)

    override suspend fun getApiKey(): String {
        val usable = keys.filter { it.key.isNotBlank() && it.status != ApiKeyStatus.UNAVAILABLE }
            .ifEmpty { keys.filter { it.key.isNotBlank() } }
        if (usable.isEmpty()) return ""
        val index = if (rotationMode == "RANDOM") usable.indices.random()
        else Math.floorMod(next.getAndIncrement(), usable.size)
        return usable[index].key
    }
}
