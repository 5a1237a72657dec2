/*
 * Supplies an API key through one suspending call, which may suspend its caller.
 */
package com.cylaria.api.chat.llmprovider

interface ApiKeyProvider {
    suspend fun getApiKey(): String
}
