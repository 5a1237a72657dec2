package com.cylaria.api.chat.llmprovider

/**
 * No-op text handler used by the connection test.
 */
internal suspend fun GeminiProvider.onStreamText(streamTextContent: String) {
}
