package com.cylaria.api.chat.llmprovider

import com.cylaria.api.chat.brain.BrainHelpers

/**
 * Single API Key Provider
 * Simple implementation that returns the same API key
 */
class SingleApiKeyProvider(private val apiKey: String) : ApiKeyProvider {
    
    override suspend fun getApiKey(): String {
        // Only the first and last four characters are logged; a key of eight or fewer characters
        // appears whole.
        BrainHelpers.logConcatenated("Using single API key: ", apiKey.take(4), "...", apiKey.takeLast(4), "ApiKeyProvider")
        return apiKey
    }
}
