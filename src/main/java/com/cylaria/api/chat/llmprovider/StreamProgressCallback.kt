package com.cylaria.api.chat.llmprovider

/**
 * No-op token progress handler used by the connection test.
 */
internal suspend fun GeminiProvider.onStreamProgress(inputTokens: Int, outputTokens: Int, tokenOffset: Int) {
}
