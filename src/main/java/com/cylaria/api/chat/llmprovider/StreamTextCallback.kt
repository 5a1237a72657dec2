package com.cylaria.api.chat.llmprovider

/**
 * No-op text handler used by the connection test.
 */
private suspend fun GeminiProvider.onStreamText(streamTextContent: String) {
}
